// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.network): game data types over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * Wraps a netty ByteBuf and reads and writes game values through it, where the game's class itself
 * extends ByteBuf; writes return this so calls can chain, and reads must come in the order of the
 * writes.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        source.writeBoolean(v);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeInt(int v) {
        source.writeInt(v);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeFloat(float v) {
        source.writeFloat(v);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) != 0);
        return value;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        // No length limit is checked here, where the game's readUtf rejects strings longer than
        // its maximum.
        int length = m_130242_();
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Three ints, 12 bytes, where the game packs the position into a single long.
        source.writeInt(pos.m_123341_());
        source.writeInt(pos.m_123342_());
        source.writeInt(pos.m_123343_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    /** writeMap */
    public <K, V> void m_236831_(Map<K, V> map, BiConsumer<FriendlyByteBuf, K> keyWriter, BiConsumer<FriendlyByteBuf, V> valueWriter) {
        m_130130_(map.size());
        map.forEach((k, v) -> {
            keyWriter.accept(this, k);
            valueWriter.accept(this, v);
        });
    }

    /** readMap */
    public <K, V, M extends Map<K, V>> M m_236841_(IntFunction<M> factory, Function<FriendlyByteBuf, K> keyReader,
            Function<FriendlyByteBuf, V> valueReader) {
        int size = m_130242_();
        M map = factory.apply(size);
        for (int i = 0; i < size; i++) {
            K k = keyReader.apply(this);
            map.put(k, valueReader.apply(this));
        }
        return map;
    }

    /** writeNbt (null allowed) */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
        } else {
            writeTag(tag);
        }
        return this;
    }

    /** readNbt (null when none was written) */
    public CompoundTag m_130260_() {
        Tag tag = readTag();
        return tag instanceof CompoundTag c ? c : null;
    }

    /**
     * Tags go as a type byte, then a count for compounds and lists or the text form for scalars,
     * unlike the game's binary NBT layout.
     */
    private void writeTag(Tag tag) {
        source.writeByte(tag.m_7060_());
        if (tag instanceof CompoundTag c) {
            m_130130_(c.m_128431_().size());
            for (String key : c.m_128431_()) {
                m_130070_(key);
                writeTag(c.m_128423_(key));
            }
        } else if (tag instanceof ListTag l) {
            m_130130_(l.size());
            l.forEach(this::writeTag);
        } else {
            m_130070_(tag.m_7916_());
        }
    }

    private Tag readTag() {
        byte type = source.readByte();
        if (type == 0) {
            return null;
        }
        if (type == Tag.TAG_COMPOUND) {
            CompoundTag c = new CompoundTag();
            int n = m_130242_();
            for (int i = 0; i < n; i++) {
                String key = m_130277_();
                c.m_128365_(key, readTag());
            }
            return c;
        }
        if (type == Tag.TAG_LIST) {
            ListTag l = new ListTag();
            int n = m_130242_();
            for (int i = 0; i < n; i++) {
                l.add(readTag());
            }
            return l;
        }
        String text = m_130277_();
        return type == Tag.TAG_STRING ? new StringTag(text) : number(type, text);
    }

    private static Tag number(byte type, String text) {
        return switch (type) {
            case Tag.TAG_BYTE -> new ByteTag(Byte.parseByte(text));
            case Tag.TAG_SHORT -> new ShortTag(Short.parseShort(text));
            case Tag.TAG_INT -> new IntTag(Integer.parseInt(text));
            case Tag.TAG_LONG -> new LongTag(Long.parseLong(text));
            case Tag.TAG_FLOAT -> new FloatTag(Float.parseFloat(text));
            case Tag.TAG_DOUBLE -> new DoubleTag(Double.parseDouble(text));
            default -> throw new IllegalStateException("Unknown tag type " + type);
        };
    }
}
