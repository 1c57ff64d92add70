/*
 * Part of the stand-in for the app's REST server (see StubServer): the cloud cards ("云名片")
 * each user keeps, stored as the card JSON the app sends, under a server-given addressId.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cards {
	public static class Card {
		public final int addressId;
		public final String ownerId;
		public JsonObject data;

		Card(int addressId, String ownerId, JsonObject data) {
			this.addressId = addressId;
			this.ownerId = ownerId;
			this.data = data;
		}

		/** The card as the app reads it, with its addressId. */
		public JsonObject json() {
			JsonObject json = data.deepCopy();
			json.addProperty("addressId", addressId);
			return json;
		}
	}

	private final Map<Integer, Card> cards = new LinkedHashMap<Integer, Card>();
	private int nextId = 1;

	public synchronized Card create(String ownerId, JsonObject data) {
		Card card = new Card(nextId++, ownerId, data);
		cards.put(card.addressId, card);
		return card;
	}

	public synchronized Card byId(int addressId) {
		return cards.get(addressId);
	}

	public synchronized void remove(int addressId) {
		cards.remove(addressId);
	}

	/** A user's cards, oldest first. */
	public synchronized List<Card> of(String ownerId) {
		List<Card> list = new ArrayList<Card>();
		for (Card card : cards.values()) {
			if (card.ownerId.equals(ownerId)) {
				list.add(card);
			}
		}
		return list;
	}
}
