// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /**
     * A received packet's context. Both sides run in one process in the stand-in, so the handler
     * is already on the client main thread and queued work runs at once.
     */
    public static class Context {
        private boolean packetHandled;

        public Context() {
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }

    }
}
