/*
 * Game object built from a shared description resource and per-instance properties. Construction
 * creates every body, joint, view and effect of the constant part and of all state parts through
 * GameContext.factory, and binds each to this host. Id maps link each description id to the
 * runtime id of its component, so parts can be switched by index and components fetched by
 * description id. The enabled state-part indices are the object's own state, and onEnabled
 * switches the other parts off. The description is reloaded by name on initialization and released
 * on uninitialization.
 */
package com.GalraLia.Base.Objects;

import android.util.LongSparseArray;
import android.util.SparseArray;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Host;
import com.GalraLia.Base.IEffect;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Objects.Descriptions.DescriptionPart;
import com.GalraLia.Base.Objects.Descriptions.EffectDescription;
import com.GalraLia.Base.Objects.Descriptions.JointDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Objects.Properties.BodyProperties;
import com.GalraLia.Base.Objects.Properties.EffectProperties;
import com.GalraLia.Base.Objects.Properties.JointProperties;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.Properties.PropertiesPart;
import com.GalraLia.Base.Objects.Properties.ViewProperties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.IJoint;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.IRenderable;
import com.GalraLia.Base.Renderable.IView;
import com.GalraLia.Base.Resources.Sources.DescriptionSource;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;

public abstract class WorldObject<TDescription extends Description, TProperties extends Properties> extends Host {

    private static final long serialVersionUID = 1L;

    /**
     * One description-id to runtime-id map per component kind; unbinding a component drops its
     * entry, and later lookups by that description id throw.
     */
    private final Pairs views = new Pairs();
    private final Pairs bodies = new Pairs();
    private final Pairs joints = new Pairs();
    private final Pairs effects = new Pairs();

    /**
     * Transient, so it is null after deserialization until onInitialized reloads it from
     * descriptionName.
     */
    private transient TDescription description;
    private CreateType createType;

    private String descriptionName;
    private TProperties properties;

    /**
     * Indices into description.stateParts of the parts that are on; filled from the description
     * for the create type, then changed only through the part methods.
     */
    private final HashSet<Integer> enabledParts;

    protected WorldObject(CreateType createType, String descriptionName, TProperties properties) {
        // The resource is cast unchecked to TDescription. The description, createType and
        // enabledParts must all be set before create runs, because create and getPart read them.
        description = (TDescription) GameContext.resources.getDescription(new DescriptionSource(descriptionName));
        this.createType = createType;
        this.descriptionName = descriptionName;
        this.properties = properties;
        enabledParts = new HashSet<>();
        create(description, properties);
    }

    private void create(TDescription description, TProperties properties) {
        // The constant part is always created; state parts follow only when the description has
        // any.
        createPart(description.constPart, properties.constPart);
        int descSize = description.stateParts.length;
        int propsSize = properties.stateParts.length;
        // Properties must list a part for each description part or none at all: with 3 description
        // parts, 3 or 0 property parts pass and 2 throws.
        if (propsSize != descSize && propsSize != 0) {
            throw new IllegalArgumentException("invalid parts size");
        } else if (descSize > 0) {
            Collections.addAll(enabledParts, description.getEnablePartsOnCreate(createType));
            // Every state part is created, enabled or not; the parts left out of enabledParts are
            // only switched off later, in onEnabled.
            for (int i = 0; i < descSize; i++) {
                Part part = getPart(i);
                createPart(part.description, part.properties);
            }
        }
    }

    private void createPart(DescriptionPart description, PropertiesPart properties) {
        for (BodyDescription desc : description.bodies) {
            // Per-component properties are matched by description id, and are null when the part
            // has no properties.
            BodyProperties props = properties != null ? properties.findBody(desc.id) : null;
            IBody body = GameContext.factory.createBody(desc.type, this, props, desc);
            bodies.push(desc.id, body.getId());
            bind(body);
        }
        for (JointDescription desc : description.joints) {
            JointProperties props = properties != null ? properties.findJoint(desc.id) : null;
            IJoint joint = GameContext.factory.createJoint(desc.type, this, props, desc);
            joints.push(desc.id, joint.getId());
            bind(joint);
        }
        for (ViewDescription desc : description.views) {
            ViewProperties props = properties != null ? properties.findView(desc.id) : null;
            // A view needs its data provider first, because the renderable is built around it.
            IDataProvider provider = GameContext.factory.createProvider(desc.providerType, this, props, desc);
            IRenderable renderable = GameContext.factory.createRenderable(desc.type, provider, this, props, desc);
            views.push(desc.id, renderable.getId());
            bind(renderable);
        }
        for (EffectDescription desc : description.effects) {
            EffectProperties props = properties != null ? properties.findEffect(desc.id) : null;
            IEffect effect = GameContext.factory.createEffect(desc.type, this, props, desc);
            effects.push(desc.id, effect.getId());
            bind(effect);
        }
    }

    public boolean isPartEnabled(int partIndex) {
        return enabledParts.contains(partIndex);
    }

    public void enablePart(int partIndex) {
        // Enabling an enabled part throws rather than doing nothing; disablePart(int) throws the
        // same way for a disabled part.
        if (enabledParts.contains(partIndex)) {
            throw new IllegalArgumentException("Part already enabled");
        }
        DescriptionPart desc = getDescPart(partIndex);
        enablePart(desc);
        // Once the part is on, each part listed as conflicting for this create type is switched
        // off, but only if it is currently enabled, since disablePart(DescriptionPart) does not
        // check.
        for (Integer disablePartIndex : desc.getDisablePartsOnEnable(createType)) {
            DescriptionPart disableDesc = getDescPart(disablePartIndex);
            if (enabledParts.contains(disablePartIndex)) {
                disablePart(disableDesc);
            }
        }
    }

    private void enablePart(DescriptionPart part) {
        // Records the index first, then turns on each component of the part by its description id.
        enabledParts.add(part.index);
        for (BodyDescription desc : part.bodies) {
            getBody(desc.id).enable();
        }
        for (JointDescription desc : part.joints) {
            getJoint(desc.id).enable();
        }
        for (ViewDescription desc : part.views) {
            getView(desc.id).enable();
        }
        for (EffectDescription desc : part.effects) {
            getEffect(desc.id).enable();
        }
    }

    public void disablePart(int partIndex) {
        if (!enabledParts.contains(partIndex)) {
            throw new IllegalArgumentException("Part already disabled");
        }
        DescriptionPart desc = getDescPart(partIndex);
        disablePart(desc);
    }

    private void disablePart(DescriptionPart part) {
        enabledParts.remove(part.index);
        for (BodyDescription desc : part.bodies) {
            getBody(desc.id).disable();
        }
        for (JointDescription desc : part.joints) {
            getJoint(desc.id).disable();
        }
        for (ViewDescription desc : part.views) {
            IView view = getView(desc.id);
            // Views are also reset when turned off, unlike the other component kinds.
            view.disable();
            view.reset();
        }
        for (EffectDescription desc : part.effects) {
            getEffect(desc.id).disable();
        }
    }

    @Override
    protected void onInitialized() {
        // The description is null after deserialization or after onUninitialized, so it is fetched
        // again by name before super.onInitialized runs.
        if (description == null) {
            description = (TDescription) GameContext.resources.getDescription(new DescriptionSource(descriptionName));
        }
        super.onInitialized();
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();
        // Until the next onInitialized, getDescription returns null and the part methods cannot
        // run.
        GameContext.resources.release(description);
        description = null;
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();
        // Runs after super.onEnabled, so every state part missing from enabledParts ends with its
        // components disabled; with parts {0, 2} enabled out of 3, part 1 is turned off.
        int descSize = description.stateParts.length;
        for (int i = 0; i < descSize; i++) {
            if (!enabledParts.contains(i)) {
                DescriptionPart disableDesc = getDescPart(i);
                disablePart(disableDesc);
            }
        }
    }

    //region binds

    @Override
    public <T extends IBody> T bind(T body) {
        super.bind(body);
        // Only bodies are given this object as owner as they are bound.
        body.setOwner(this);
        return body;
    }

    @Override
    public <T extends IBody> void unbind(T body) {
        super.unbind(body);
        // Keeps the id map in step with the host; tryRemove returns false and changes nothing for
        // an id it never recorded.
        bodies.tryRemove(body.getId());
    }

    @Override
    public <T extends IJoint> void unbind(T joint) {
        super.unbind(joint);
        joints.tryRemove(joint.getId());
    }

    @Override
    public <T extends IView> void unbind(T view) {
        super.unbind(view);
        views.tryRemove(view.getId());
    }

    @Override
    public <T extends IEffect> void unbind(T effect) {
        super.unbind(effect);
        effects.tryRemove(effect.getId());
    }

    //endregion

    public CreateType getCreateType() {
        return createType;
    }

    public TDescription getDescription() {
        return description;
    }

    public TProperties getProperties() {
        return properties;
    }

    public void move(Vector2 delta) {
        // Applies the same delta to each bound body; joints, views and effects are not moved
        // directly.
        for (IBody body : getBodies()) {
            body.addPosition(delta);
        }
    }

    public void move(float x, float y) {
        for (IBody body : getBodies()) {
            body.addPosition(x, y);
        }
    }

    public void rotate(float angle) {
        for (IBody body : getBodies()) {
            body.addAngle(angle);
        }
    }

    public IBody getBody(int descId) {
        // Two-step lookup: the description id gives the runtime id, which the long overload
        // resolves. A description id that was never pushed, or whose body was unbound, throws.
        Long id = bodies.getId(descId);
        if (id == null) {
            throw new IllegalStateException("Body not found");
        }
        return getBody(id.longValue());
    }

    public IJoint getJoint(int descId) {
        Long id = joints.getId(descId);
        if (id == null) {
            throw new IllegalStateException("Joint not found");
        }
        return getJoint(id.longValue());
    }

    public IView getView(int descId) {
        Long id = views.getId(descId);
        if (id == null) {
            throw new IllegalStateException("View not found");
        }
        return getView(id.longValue());
    }

    public IEffect getEffect(int descId) {
        Long id = effects.getId(descId);
        if (id == null) {
            throw new IllegalArgumentException("Effect not found");
        }
        return getEffect(id.longValue());
    }

    public abstract boolean canCollide(WorldObject<?, ?> target, IBody bodyThis, IBody bodyTarget);

    public abstract void onCollide(Contact contact, WorldObject<?, ?> target, IBody bodyThis, IBody bodyTarget);

    public void onCollide(IBody bodyThis, int edges){

    }

    private DescriptionPart getDescPart(int partIndex) {
        int descSize = description.stateParts.length;
        // Valid indices run from 0 to stateParts.length - 1; with 3 parts, index 3 throws.
        if (partIndex < 0 || partIndex >= descSize) {
            throw new IllegalArgumentException("Invalid part size");
        }
        return description.stateParts[partIndex];
    }

    private Part getPart(int partIndex) {
        int descSize = description.stateParts.length;
        if (partIndex < 0 || partIndex >= descSize) {
            throw new IllegalArgumentException("Invalid part size");
        }
        DescriptionPart desc = description.stateParts[partIndex];
        PropertiesPart props = null;
        int propsSize = properties.stateParts.length;
        // The create check means properties list either all parts or none, so props stays null
        // only when there are no property parts.
        if (propsSize > partIndex) {
            props = properties.stateParts[partIndex];
        }

        return new Part(desc, props);
    }

    //region pairs

    private static class Part {

        /**
         * Description of one state part, paired with its properties, which may be null.
         */
        public final DescriptionPart description;

        public final PropertiesPart properties;

        private Part(DescriptionPart desc, PropertiesPart props) {
            description = desc;
            properties = props;
        }
    }
    private static class Pairs implements Serializable {

        private static final long serialVersionUID = 1L;

        private transient SparseArray<Long> descToId;

        /**
         * Reverse map, so unbind, which only knows the runtime id, can find and remove the
         * description entry.
         */
        private transient LongSparseArray<Integer> idToDesc;

        Pairs() {
            descToId = new SparseArray<>();
            idToDesc = new LongSparseArray<>();
        }

        void push(int descId, long id) {
            descToId.append(descId, id);
            idToDesc.append(id, descId);
        }

        Long getId(int descId) {
            return descToId.get(descId);
        }

        boolean tryRemove(long id) {
            // Removes the pair from both maps: after push(4, 90), tryRemove(90) clears 4 and 90
            // and returns true, and a second call returns false.
            Integer descId = idToDesc.get(id);
            boolean removed;
            if (descId != null) {
                descToId.remove(descId);
                idToDesc.remove(id);
                removed = true;
            } else {
                removed = false;
            }
            return removed;
        }

        /**
         * The sparse arrays can't be serialized, so the pairs are written as their count and then
         * each description id with its runtime id.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeInt(descToId.size());
            for (int i = 0; i < descToId.size(); i++) {
                out.writeInt(descToId.keyAt(i));
                out.writeLong(descToId.valueAt(i));
            }
        }

        private void readObject(ObjectInputStream in) throws IOException {
            // Both arrays are recreated because transient fields come back null. idToDesc is
            // rebuilt from the stored pairs, so the stream 2, 4, 90, 7, 91 restores 4 with 90 and
            // 7 with 91.
            descToId = new SparseArray<>();
            idToDesc = new LongSparseArray<>();
            for (int count = in.readInt(); count > 0; count--) {
                push(in.readInt(), in.readLong());
            }
        }
    }

    //endregion
}
