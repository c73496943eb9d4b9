// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of registered message types. Sending encodes the message (id first, as a VarInt),
 * then, on the receiving side, which is this same process, decodes it and runs its handler.
 */
public final class SimpleChannel {
    private record Registration<M>(Class<M> type, int id, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String protocolVersion;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    private final Map<Integer, Registration<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion, Predicate<String> clientAccepted,
                         Predicate<String> serverAccepted) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public ResourceLocation getName() {
        return name;
    }

    /** Whether both sides would accept a peer reporting this version. */
    public boolean accepts(String version) {
        return clientAccepted.test(version) && serverAccepted.test(version);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    /**
     * Registering a type again replaces its old registration; an id already used by another type
     * is refused.
     */
    private synchronized void register(Registration<?> registration) {
        Registration<?> taken = byId.get(registration.id());
        if (taken != null && taken.type() != registration.type()) {
            throw new IllegalStateException("Message id " + registration.id() + " on " + name
                    + " is already used by " + taken.type().getName());
        }
        Registration<?> old = byClass.put(registration.type(), registration);
        if (old != null) {
            byId.remove(old.id());
        }
        byId.put(registration.id(), registration);
    }

    /**
     * The target is ignored: the message is encoded, decoded and handled at once in this process.
     * Forge instead sends it over the chosen player's connection.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Registration<M> sending = registration(byClass.get(message.getClass()), message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(sending.id());
        sending.encoder().accept(message, buffer);

        int id = buffer.m_130242_();
        Registration<Object> receiving = registration(byId.get(id), "id " + id);
        Object decoded = receiving.decoder().apply(buffer);
        if (buffer.readableBytes() != 0) {
            throw new IllegalStateException("Decoding " + receiving.type().getName() + " left "
                    + buffer.readableBytes() + " bytes unread");
        }
        NetworkEvent.Context context = new NetworkEvent.Context();
        // Unlike Forge, the handler is called directly, not through the context's enqueueWork, and
        // the packet is not marked handled for it.
        receiving.handler().accept(decoded, () -> context);
    }

    @SuppressWarnings("unchecked")
    private <M> Registration<M> registration(Registration<?> registration, String what) {
        if (registration == null) {
            throw new IllegalArgumentException("No message registered on " + name + " for " + what);
        }
        return (Registration<M>) registration;
    }

    /** Collects one message type's codec and handler. */
    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Forge wraps this handler so that it runs through the context's enqueueWork and the
            // packet is marked handled; this stub stores the handler unchanged.
            this.handler = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || handler == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            channel.register(new Registration<>(type, id, encoder, decoder, handler));
        }
    }
}
