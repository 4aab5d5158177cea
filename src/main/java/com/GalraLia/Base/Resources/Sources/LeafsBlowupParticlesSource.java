/*
 * Builds a point cloud for a burst of particles spread within an angle around the origin, one
 * point per particle. buildGeometry borrows a ParticleImagesSet through the game's resource
 * manager and cycles through its images, so particle i uses image i modulo the image count. It
 * places each point at a random direction and distance, scaled by separate X and Y radii. The set
 * is released in a finally block whether or not building succeeds, and the mesh mode is always
 * Static.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.ParticleImagesSet;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.RandomBlowupParticlesKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;
import java.util.Random;

public class LeafsBlowupParticlesSource extends GeometrySource<Geometry>
{
    /**
     * Each point packs x, y, z position floats followed by texture start and size floats, 28 bytes
     * in all.
     */
    public final static int positionSizeBytes = 12;
    public final static int textureCoefsSizeBytes = 16;
    public final static int packSizeBytes = positionSizeBytes + textureCoefsSizeBytes;

    /**
     * Unseeded, so each build yields a different layout for the same key.
     */
    private final Random random = new Random();
    private final String image;
    private final float randomLengthCoeff;
    private final float radiusX;
    private final float radiusY;
    private final int angle;
    private final int count;

    public LeafsBlowupParticlesSource(String image, int count, int angle, float radiusX, float radiusY, float randomLengthCoeff)
    {
        super(new RandomBlowupParticlesKey(image, count, angle, radiusX, radiusY, randomLengthCoeff, MeshMode.Static), MeshMode.Static);

        this.image = image;
        this.count = count;
        this.angle = angle;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.randomLengthCoeff = randomLengthCoeff;
    }

    @Override
    protected LoadResult buildGeometry()
    {
        ParticleImagesSet imagesSet = GameContext.resources.getParticleImagesSet(new ParticleImagesSetSource(image));
        try
        {
            int currentParticleIndex = 0;
            int imagesCount = imagesSet.coordinates.length;

            ByteBuffer buffer = allocate(count * packSizeBytes);
            for(int i = 0; i < count; i++)
            {
                ParticleImagesSet.Coordinates particleImage = imagesSet.coordinates[currentParticleIndex++ % imagesCount];

                // Angle is in degrees and must be positive for nextInt; the spread is centred on
                // the X axis, e.g. angle 90 gives -45 to 44 degrees.
                float randAngle = (float)Math.toRadians(random.nextInt(angle) - angle/2);
                // Distance factor lies between 1 - randomLengthCoeff and 1; with 0.3 each particle
                // sits at 70 to 100 percent of the radius.
                float randLength = 1 - randomLengthCoeff + randomLengthCoeff * random.nextFloat();

                float x = (float)Math.cos(randAngle) * radiusX * randLength;
                float y = (float)Math.sin(randAngle) * radiusY * randLength;

                buffer.putFloat(x);
                buffer.putFloat(y);
                // Z is always zero, so the burst lies flat in the XY plane.
                buffer.putFloat(0);

                buffer.putFloat(particleImage.start.getX());
                buffer.putFloat(particleImage.start.getY());

                buffer.putFloat(particleImage.size.getX());
                buffer.putFloat(particleImage.size.getY());
            }

            return new LoadResult(buffer, count);
        }
        finally
        {
            GameContext.resources.release(imagesSet);
        }
    }

    @Override
    protected Geometry createStatic(GeometryResourceKey key, int handle, int pointsCount)
    {
        return new Geometry(key, handle, pointsCount);
    }

    @Override
    protected Geometry createDynamic(GeometryResourceKey key, ByteBuffer buffer, int pointsCount)
    {
        return new Geometry(key, buffer, pointsCount);
    }
}
