/*
 * Part of the backend's replacement (see StubServer): each parent's messages (invitations, payment
 * notices) with their read and processed flags.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MessageApi {

    static void register(StubServer server) {
        server.route("parent/index/parent_message_count", call -> {
            int unread = 0;
            for (JsonElement element : server.db.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("parentID").getAsString().equals(call.parentId) && !message.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            return StubServer.ok(unread);
        });
    }
}
