/*
 * Gathers one ResourceCache per resource kind and gives each kind a typed get and release, so
 * callers pick the cache by method rather than by type. Each get goes to the matching cache, which
 * counts a reference and loads the resource on first use, on the GL thread when the source needs
 * that. Each release lowers that count. Two sources with equal keys share one instance. The base
 * has no preload work and keeps no list of caches, so a subclass adds its own kinds itself.
 */
package com.GalraLia.Base.Resources;

import android.content.Context;

import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Resources.Entities.AnimatedImage;
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Entities.Font;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.Image;
import com.GalraLia.Base.Resources.Entities.LabelGeometry;
import com.GalraLia.Base.Resources.Entities.ParticleImage;
import com.GalraLia.Base.Resources.Entities.ParticleImagesSet;
import com.GalraLia.Base.Resources.Entities.PhGeometry;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Entities.TiledImage;
import com.GalraLia.Base.Resources.Sources.ISource;


/**
 * The program's resources: one reference-counted cache per kind. Every get is paired with a
 * release of the same instance; released resources stay cached.
 */
public class Resources {

    /**
     * Kept for subclasses; the base code shown only stores it.
     */
    protected final Context context;

    /**
     * Each cache is private and holds a single kind, so a resource must be released through the
     * overload that matches the kind it was got as.
     */
    private final ResourceCache<Image> images;
    private final ResourceCache<TiledImage> tiledImages;
    private final ResourceCache<AnimatedImage> animatedImages;
    private final ResourceCache<ParticleImage> particleImages;
    private final ResourceCache<ParticleImagesSet> particleImagesSets;
    private final ResourceCache<Figure> figures;
    private final ResourceCache<PhGeometry> phGeometries;
    private final ResourceCache<ContentNames> contents;
    private final ResourceCache<Description> descriptions;
    private final ResourceCache<Texture> textures;
    private final ResourceCache<Geometry> geometries;
    private final ResourceCache<Font> fonts;
    private final ResourceCache<LabelGeometry> labelGeometries;

    public Resources(Context context) {
        this.context = context;

        // Each name goes into the labels of load, reload and release jobs and into the load error.
        // For example, a failed GL load of a key that prints as stone throws "Can't load Images
        // stone".
        images = new ResourceCache<>("Images");
        tiledImages = new ResourceCache<>("TiledImages");
        animatedImages = new ResourceCache<>("AnimatedImages");
        particleImages = new ResourceCache<>("ParticleImages");
        particleImagesSets = new ResourceCache<>("ParticleImagesSets");
        figures = new ResourceCache<>("Figures");
        phGeometries = new ResourceCache<>("PhGeometries");
        contents = new ResourceCache<>("Content");
        descriptions = new ResourceCache<>("Descriptions");
        textures = new ResourceCache<>("Textures");
        geometries = new ResourceCache<>("Geometries");
        fonts = new ResourceCache<>("Fonts");
        labelGeometries = new ResourceCache<>("LabelGeometries");
    }

    /**
     * Takes a subclass's cache; the base keeps no list of them, since nothing walks the caches.
     */
    protected void add(ResourceCache<?> cache) {
    }

    /**
     * Loads ahead what the program needs soon; the base has nothing to load.
     */
    public void preload() {

    }

    /**
     * Blocks until the resource is loaded. When the source needs the GL thread, this waits for
     * that thread, and a failed load there throws IllegalStateException.
     */
    public Image getImage(ISource<Image> source) {
        return images.get(source);
    }

    /**
     * A resource this cache never handed out is ignored. At a count of zero the entry is kept, so
     * a later get needs no load, unless the resource is a Dynamic geometry.
     */
    public void release(Image resource) {
        images.release(resource);
    }

    public TiledImage getTiledImage(ISource<TiledImage> source) {
        return tiledImages.get(source);
    }

    public void release(TiledImage resource) {
        tiledImages.release(resource);
    }

    public AnimatedImage getAnimatedImage(ISource<AnimatedImage> source) {
        return animatedImages.get(source);
    }

    public void release(AnimatedImage resource) {
        animatedImages.release(resource);
    }

    public ParticleImage getParticleImage(ISource<ParticleImage> source) {
        return particleImages.get(source);
    }

    public void release(ParticleImage resource) {
        particleImages.release(resource);
    }

    public ParticleImagesSet getParticleImagesSet(ISource<ParticleImagesSet> source) {
        return particleImagesSets.get(source);
    }

    public void release(ParticleImagesSet resource) {
        particleImagesSets.release(resource);
    }

    /**
     * Gets of the same key from several threads may each start a load; the cache keeps the first
     * stored copy and releases the others.
     */
    public Figure getFigure(ISource<Figure> source) {
        return figures.get(source);
    }

    public void release(Figure resource) {
        figures.release(resource);
    }

    public PhGeometry getPhGeometry(ISource<PhGeometry> source) {
        return phGeometries.get(source);
    }

    public void release(PhGeometry resource) {
        phGeometries.release(resource);
    }

    public ContentNames getContent(ISource<ContentNames> source) {
        return contents.get(source);
    }

    public void release(ContentNames resource) {
        contents.release(resource);
    }

    public Description getDescription(ISource<Description> source) {
        return descriptions.get(source);
    }

    public void release(Description resource) {
        descriptions.release(resource);
    }

    /**
     * A cached texture that fails its source's check is loaded again in place, so callers keep the
     * same instance.
     */
    public Texture getTexture(ISource<Texture> source) {
        return textures.get(source);
    }

    public void release(Texture resource) {
        textures.release(resource);
    }

    /**
     * If this geometry is a Dynamic GeometryBase, its last release removes and unloads it, and the
     * next get loads it afresh.
     */
    public Geometry getGeometry(ISource<Geometry> source) {
        return geometries.get(source);
    }

    public void release(Geometry resource) {
        geometries.release(resource);
    }

    public Font getFont(ISource<Font> source) {
        return fonts.get(source);
    }

    public void release(Font resource) {
        fonts.release(resource);
    }

    public LabelGeometry getLabelGeometry(ISource<LabelGeometry> source) {
        return labelGeometries.get(source);
    }

    public void release(LabelGeometry resource) {
        labelGeometries.release(resource);
    }
}
