// Stand-in for Mojang's DefaultVertexFormat (com.mojang.blaze3d.vertex): the format the callers name.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat();
}
