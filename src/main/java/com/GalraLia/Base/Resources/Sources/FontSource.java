package com.GalraLia.Base.Resources.Sources;

import android.content.res.AssetManager;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Resources.Entities.Font;
import com.GalraLia.Base.Resources.Entities.FontChar;
import com.GalraLia.Base.Resources.Keys.ResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class FontSource implements ISource<Font> {

    private final String name;
    private final StringResourceKey key;

    public FontSource(String name) {
        this.name = name;
        this.key = new StringResourceKey(name);
    }

    @Override
    public ResourceKey getKey() {
        return key;
    }

    @Override
    public boolean isGlThreadRequired() {
        return false;
    }

    @Override
    public Font load() {
        ByteBuffer buffer = read(name);
        int f1 = buffer.get();
        int f2 = buffer.get();
        int f3 = buffer.get();
        if (f1 != 'B' || f2 != 'M' || f3 != 'F')
            throw new IllegalArgumentException("File is not font");
        int version = buffer.get();
        if (version != 3)
            throw new IllegalArgumentException("Source support only 3 version");
        Font font = new Font(key);

        int block1Id = buffer.get();
        int block1Size = buffer.getInt();
        font.size = buffer.getShort();
        font.bitFieldBlock1 = getInt8(buffer);
        font.charSet = getInt8(buffer);
        font.stretchH = buffer.getShort();
        font.aa = getInt8(buffer);
        font.paddingUp = getInt8(buffer);
        font.paddingRight = getInt8(buffer);
        font.paddingDown = getInt8(buffer);
        font.paddingLeft = getInt8(buffer);
        font.spacingHoriz = getInt8(buffer);
        font.spacingVert = getInt8(buffer);
        font.outline = getInt8(buffer);
        font.fontName = getString(buffer);

        int block2Id = buffer.get();
        int block2Size = buffer.getInt();
        font.lineHeight = buffer.getShort();
        font.basePixels = buffer.getShort();
        font.scaleW = buffer.getShort();
        font.scaleH = buffer.getShort();
        font.pages = buffer.getShort();

        font.bitFieldBlock2 = getInt8(buffer);

        font.alphaChannel = getInt8(buffer);
        font.redChannel = getInt8(buffer);
        font.greenChannel = getInt8(buffer);
        font.blueChannel = getInt8(buffer);

        int block3Id = buffer.get();
        int block3Size = buffer.getInt();

        font.pageNames = new String[font.pages];
        for (int i = 0; i < font.pages; i++) {
            font.pageNames[i] = getTextureName(buffer);
        }

        int block4Id = buffer.get();
        int block4Size = buffer.getInt();
        int count = block4Size / 20;
        font.chars = new HashMap<>();
        for (int i = 0; i < count; i++) {
            FontChar fontChar = readChar(buffer);
            font.chars.put((char)fontChar.id, fontChar);
        }

        return font;
    }

    private static FontChar readChar(ByteBuffer buffer) {
        FontChar fontChar = new FontChar();
        fontChar.id = buffer.getInt();
        fontChar.x = buffer.getShort();
        fontChar.y = buffer.getShort();
        fontChar.width = buffer.getShort();
        fontChar.height = buffer.getShort();
        fontChar.xOffset = buffer.getShort();
        fontChar.yOffset = buffer.getShort();
        fontChar.xAdvance = buffer.getShort();
        fontChar.page = getInt8(buffer);
        fontChar.channel = getInt8(buffer);
        return fontChar;
    }

    private static ByteBuffer read(String fileName) {
        InputStream inputStream = null;
        ByteBuffer byteBuffer;
        try {
            String file = String.format("Fonts/%s.fnt", fileName);
            AssetManager assets = GameContext.activity.getAssets();
            inputStream = assets.open(file);
            int available = inputStream.available();
            byte[] bytes = new byte[available];
            int read = inputStream.read(bytes);
            if(read != available)
                throw new Exception("Something went wrong");
            byteBuffer = ByteBuffer
                    .allocate(available)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .put(bytes);
            byteBuffer.position(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteBuffer;
    }

    private static int getInt8(ByteBuffer buffer) {
        byte b = buffer.get();
        return b & 0xFF;
    }

    private static String getString(ByteBuffer buffer) {
        StringBuilder b = new StringBuilder();
        while (true) {
            byte read = buffer.get();
            if(read == '\u0000')
                break;
            b.append((char) read);
        }
        return b.toString();
    }

    private static String getTextureName(ByteBuffer buffer) {
        String name = getString(buffer);
        int i = name.indexOf('.');
        return name.substring(0, i);
    }

    @Override
    public void load(Font font) {

    }

    @Override
    public void release(Font font) {

    }

    @Override
    public boolean check(Font font) {
        return true;
    }
}
