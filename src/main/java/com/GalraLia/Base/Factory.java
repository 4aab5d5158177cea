package com.GalraLia.Base;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Objects.Descriptions.EffectDescription;
import com.GalraLia.Base.Objects.Descriptions.JointDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Objects.Properties.BodyProperties;
import com.GalraLia.Base.Objects.Properties.EffectProperties;
import com.GalraLia.Base.Objects.Properties.JointProperties;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.Properties.ViewProperties;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.IJoint;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.IRenderable;
import com.GalraLia.Base.Resources.Sources.DescriptionSource;
import com.GalraLia.Base.Subprograms.ISubprogram;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates engine objects from string keys, one registry per kind. The constructor is chosen by
 * the runtime types of the non-null arguments, in any order and using any subset of them; among
 * the public constructors that can be satisfied, the one with the most parameters wins. For
 * example, a body with null properties gets Body(desc), and a passive skill that takes only the
 * SkillLevel ignores the Bucket it is offered.
 */
public class Factory {
    private final HashMap<String, Class<?>> objects = new HashMap<>();
    private final HashMap<String, Class<?>> bodies = new HashMap<>();
    private final HashMap<String, Class<?>> joints = new HashMap<>();
    private final HashMap<String, Class<?>> providers = new HashMap<>();
    private final HashMap<String, Class<?>> renderables = new HashMap<>();
    private final HashMap<String, Class<?>> subprograms = new HashMap<>();
    private final HashMap<String, Class<?>> effects = new HashMap<>();

    public void addObject(String key, Class<? extends WorldObject<?, ?>> type) {
        objects.put(key, type);
    }

    public void addBody(String key, Class<? extends IBody> type) {
        bodies.put(key, type);
    }

    public void addJoint(String key, Class<? extends IJoint> type) {
        joints.put(key, type);
    }

    public void addProvider(String key, Class<? extends IDataProvider<?>> type) {
        providers.put(key, type);
    }

    public void addRenderable(String key, Class<? extends IRenderable> type) {
        renderables.put(key, type);
    }

    public void addSubprogram(String key, Class<? extends ISubprogram> type) {
        subprograms.put(key, type);
    }

    public void addEffect(String key, Class<? extends IEffect> type) {
        effects.put(key, type);
    }

    /**
     * The key is not the description name: the named description is loaded, its type field
     * selects the class, and the description is released again. The class's
     * (CreateType, String, Properties) constructor then loads it for itself.
     */
    public WorldObject<?, ?> createObject(String descriptionName, CreateType createType, Properties properties) {
        String type;
        Description description = GameContext.resources.getDescription(new DescriptionSource(descriptionName));
        try {
            type = description.type;
        } finally {
            GameContext.resources.release(description);
        }
        return (WorldObject<?, ?>) create(objects, "object", type, createType, descriptionName, properties);
    }

    public IBody createBody(String type, WorldObject<?, ?> object, BodyProperties properties, BodyDescription description) {
        return (IBody) create(bodies, "body", type, object, properties, description);
    }

    public IJoint createJoint(String type, WorldObject<?, ?> object, JointProperties properties, JointDescription description) {
        return (IJoint) create(joints, "joint", type, object, properties, description);
    }

    public IDataProvider<?> createProvider(String type, WorldObject<?, ?> object, ViewProperties properties, ViewDescription description) {
        return (IDataProvider<?>) create(providers, "provider", type, object, properties, description);
    }

    public IRenderable createRenderable(String type, IDataProvider<?> provider, WorldObject<?, ?> object,
                                        ViewProperties properties, ViewDescription description) {
        return (IRenderable) create(renderables, "renderable", type, provider, object, properties, description);
    }

    public IEffect createEffect(String type, WorldObject<?, ?> object, EffectProperties properties, EffectDescription description) {
        return (IEffect) create(effects, "effect", type, object, properties, description);
    }

    /**
     * Takes the properties, or for skills the Bucket and the SkillLevel; null arguments are
     * skipped.
     */
    public ISubprogram createSubprogram(String type, Object... args) {
        return (ISubprogram) create(subprograms, "subprogram", type, args);
    }

    private static Object create(HashMap<String, Class<?>> registry, String kind, String key, Object... args) {
        Class<?> type = registry.get(key);
        if (type == null) {
            throw new IllegalArgumentException("Unknown " + kind + " key: " + key);
        }

        ArrayList<Object> available = new ArrayList<>();
        for (Object arg : args) {
            if (arg != null) {
                available.add(arg);
            }
        }

        Constructor<?> best = null;
        Object[] bestArgs = null;
        for (Constructor<?> constructor : type.getConstructors()) {
            Object[] matched = match(constructor.getParameterTypes(), available);
            if (matched != null && (bestArgs == null || matched.length > bestArgs.length)) {
                best = constructor;
                bestArgs = matched;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("No constructor of " + type.getName() + " fits the arguments of "
                    + kind + " key: " + key);
        }

        try {
            return best.newInstance(bestArgs);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives each parameter the first unused argument assignable to it; null if some parameter
     * gets none.
     */
    private static Object[] match(Class<?>[] parameterTypes, ArrayList<Object> available) {
        Object[] result = new Object[parameterTypes.length];
        boolean[] used = new boolean[available.size()];
        for (int i = 0; i < parameterTypes.length; i++) {
            for (int j = 0; j < available.size(); j++) {
                if (!used[j] && parameterTypes[i].isInstance(available.get(j))) {
                    used[j] = true;
                    result[i] = available.get(j);
                    break;
                }
            }
            if (result[i] == null) {
                return null;
            }
        }
        return result;
    }
}
