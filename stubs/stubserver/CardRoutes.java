/*
 * Part of the stand-in for the app's REST server (see StubServer): the cloud cards and the card-scan service.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class CardRoutes {
	private final StubServer server;

	CardRoutes(StubServer server) {
		this.server = server;
		server.route("POST", "v0/addresses/getbyidlist/", this::byIds);
	}

	/** The user's own cards among the ids of the body (a JSON array), in the order asked. */
	private Reply byIds(Call call) {
		Users.User me = call.requireUser();
		JsonArray cards = new JsonArray();
		for (JsonElement id : call.array()) {
			Cards.Card card = server.cards.byId(id.getAsInt());
			if (card != null && card.ownerId.equals(me.id)) {
				cards.add(card.json());
			}
		}
		return Reply.ok(cards);
	}
}
