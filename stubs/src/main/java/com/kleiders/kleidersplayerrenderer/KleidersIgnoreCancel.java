// Stand-in for the Kleiders player renderer's KleidersIgnoreCancel (com.kleiders.kleidersplayerrenderer): marks renderers other render handlers leave alone.
package com.kleiders.kleidersplayerrenderer;

public interface KleidersIgnoreCancel {
}
