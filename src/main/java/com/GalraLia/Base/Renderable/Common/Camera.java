package com.GalraLia.Base.Renderable.Common;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.DataProvider;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.View;

import java.io.Serializable;

/**
 * The base camera.
 */
public class Camera extends View {

    /**
     * The concrete cameras data.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
    	
    	/**
         * The most left position of the border.
         */
        public float left;

        /**
         * The bottom position of the border.
         */
        public float bottom;

        /**
         * The most right position of the border.
         */
        public float right;

        /**
         * The top position of the border.
         */
        public float top;

        /**
         * Default borders span -1 to 1 on both axes, a 2 by 2 region centred on the origin.
         */
        public Data() {
            left = -1f;
            right = 1f;
            bottom = -1f;
            top = 1f;
        }
    }

    /**
     * The camera data setter.
     */
    public static abstract class Setter implements Serializable {
        private static final long serialVersionUID = 1L;

        public abstract void set(Data data);
    }

    /**
     * Dynamic constructor.
     *
     * @param setter the data setter
     */
    public Camera(final Setter setter) {
        // Wraps the setter so that each data request on the provider is forwarded to it.
        this(new DataProvider<Data>(Data.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public void set(Data data) {
                setter.set(data);
            }
        });
    }

    private IDataProvider<Data> provider;            
    /**
     * Default constructor.
     *
     * @param provider the data provider
     */
    private Camera(final IDataProvider<Data> provider) {
        super(provider);
        this.provider = provider;
    }

    /**
     * Proxy constructor.
     */
    protected Camera() {
        // The argument's static type is CameraDataProvider, so this resolves to the private
        // overload below, which links the provider back to this camera.
        this(new CameraDataProvider());
    }

    private Camera(CameraDataProvider provider) {
        super(provider);
        // The provider forwards set to this camera; before this line its camera is null and a call
        // to set would throw.
        provider.setCamera(this);
        this.provider = provider;
    }

    /**
     * Leaves the data untouched; subclasses built with the proxy constructor override this to fill
     * it.
     */
    protected void set(Data data) {}

    @Override
    protected void onInitialized() {
        super.onInitialized();

        GameContext.renderer.setCameraProvider(provider);
    }

    @Override
    protected void onUninitialized() {
        // Clears the renderer's provider before the base teardown, whichever camera registered
        // last.
        GameContext.renderer.setCameraProvider(null);

        super.onUninitialized();
    }

    private static class CameraDataProvider extends DataProvider<Data> {
        private static final long serialVersionUID = 1L;

    	private CameraDataProvider() {
            super(Data.class);
        }

        private Camera camera;
        private void setCamera(Camera value) {
            this.camera = value;
        }

        @Override
        public void set(Data data) {
            camera.set(data);
        }
    }
}
