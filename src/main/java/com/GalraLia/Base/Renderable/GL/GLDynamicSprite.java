/*
 * Sprite drawn with a named image's texture, where each draw's data supplies the geometry. The
 * image and texture are loaded before base initialization and released after base
 * uninitialization. The geometry comes from the data provider, so its release override does
 * nothing.
 */
package com.GalraLia.Base.Renderable.GL;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.Image;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.ImageSource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

public class GLDynamicSprite extends GLSpriteBase<GLDynamicSprite.Data> {
    private final static long serialVersionUID = 1L;

    public static class Data extends GLSpriteBase.Data {
        private final static long serialVersionUID = 1L;

        /**
         * Supplied by whoever fills the data; this class never releases it.
         */
        public Geometry geometry;
    }

    private String imageName;

    private transient Image image;
    private transient Texture texture;

    public GLDynamicSprite(ViewDescription desc, IDataProvider<Data> dataProvider) {
        super(desc.renderType, dataProvider);

        this.imageName = desc.imageName;
    }

    public GLDynamicSprite(int renderType, String imageName, IDataProvider<Data> dataProvider) {
        super(renderType, dataProvider);
        this.imageName = imageName;
    }

    @Override
    protected void onInitialized() {
        image = GameContext.resources.getImage(new ImageSource(imageName));
        // The texture name is taken from the loaded image, so the image has to load first.
        texture = GameContext.resources.getTexture(new TextureSource(image.textureName, false));

        super.onInitialized();
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();

        GameContext.resources.release(image);
        image = null;
        GameContext.resources.release(texture);
        texture = null;
    }

    @Override
    protected Texture getTexture(Data data) {
        return texture;
    }

    @Override
    protected void release(Texture texture) {
    }

    @Override
    protected Geometry getGeometry(Data data) {
        return data.geometry;
    }

    @Override
    protected void release(Geometry geometry) {
    }
}
