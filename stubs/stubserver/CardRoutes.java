/*
 * Part of the stand-in for the app's REST server (see StubServer): the cloud cards and the card-scan service.
 * The cards are the user's own (server.cards): list, create, update, delete, fetch by ids.
 * The card-scan service (a business-card recognizer the app posts a photo to) can't be had: its
 * replacement here reads a vCard from a QR code in the uploaded photo with ZXing and answers in
 * the JSON the app's parser reads; a photo without one is answered 422.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class CardRoutes {
	public static final int NO_CARD = 601;

	private final StubServer server;

	CardRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/addresses/", this::myCards);
		server.route("POST", "v0/address/", this::create);
		server.route("PUT", "v0/address/{id}/", this::update);
		server.route("DELETE", "v0/address/{id}/", this::delete);
		server.route("POST", "v0/addresses/getbyidlist/", this::byIds);
		server.route("POST", "bcr/", this::scan);
	}

	/** My cards, oldest first (the app shows them newest first). */
	private Reply myCards(Call call) {
		Users.User user = call.requireUser();
		JsonArray list = new JsonArray();
		for (Cards.Card card : server.cards.of(user.id)) {
			list.add(card.json());
		}
		return Reply.ok(list);
	}

	private Reply create(Call call) {
		Users.User user = call.requireUser();
		Cards.Card card = server.cards.create(user.id, stored(call.object()));
		JsonObject data = new JsonObject();
		data.addProperty("addressId", card.addressId);
		return Reply.ok(data);
	}

	private Reply update(Call call) {
		Cards.Card card = myCard(call);
		if (card == null) {
			return Reply.fail(NO_CARD, "名片不存在");
		}
		synchronized (server.cards) {
			card.data = stored(call.object());
		}
		return Reply.ok();
	}

	private Reply delete(Call call) {
		Cards.Card card = myCard(call);
		if (card == null) {
			return Reply.fail(NO_CARD, "名片不存在");
		}
		server.cards.remove(card.addressId);
		return Reply.ok();
	}

	/** The cards of a JSON array of ids, in that order; ids of no card of mine are skipped. */
	private Reply byIds(Call call) {
		Users.User user = call.requireUser();
		JsonArray list = new JsonArray();
		for (JsonElement id : call.array()) {
			Cards.Card card = id.isJsonPrimitive() ? server.cards.byId(id.getAsInt()) : null;
			if (card != null && card.ownerId.equals(user.id)) {
				list.add(card.json());
			}
		}
		return Reply.ok(list);
	}

	private Cards.Card myCard(Call call) {
		Users.User user = call.requireUser();
		Cards.Card card;
		try {
			card = server.cards.byId(Integer.parseInt(call.param("id")));
		} catch (NumberFormatException e) {
			return null;
		}
		return card != null && card.ownerId.equals(user.id) ? card : null;
	}

	/**
	 * The card as it is kept: what the app sent, without the id (the server's own). The app sends
	 * status 0; it marks a card it has just created with 1 on its side only, for the map.
	 */
	private static JsonObject stored(JsonObject sent) {
		sent.remove("addressId");
		return sent;
	}

	/** The card-scan service: the raw image in, the card's fields out. */
	private Reply scan(Call call) throws Exception {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(call.body));
		if (image == null) {
			return Reply.status(415, "not an image");
		}
		AddressBookParsedResult card = readCard(image);
		if (card == null) {
			return Reply.status(422, "no card found");
		}
		JsonObject reply = new JsonObject();
		putItems(reply, "formatted_name", null, card.getNames());
		putItems(reply, "organization", "name", card.getOrg() == null ? null : new String[] {card.getOrg()});
		putItems(reply, "title", null, card.getTitle() == null ? null : new String[] {card.getTitle()});
		putItems(reply, "telephone", "number", card.getPhoneNumbers());
		putItems(reply, "email", null, card.getEmails());
		putItems(reply, "label", "address", card.getAddresses());
		return Reply.json(reply);
	}

	/** The vCard in a QR code of the image, or null. */
	private static AddressBookParsedResult readCard(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		Result result;
		try {
			result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (NotFoundException e) {
			return null;
		}
		ParsedResult parsed = ResultParser.parseResult(result);
		return parsed instanceof AddressBookParsedResult ? (AddressBookParsedResult) parsed : null;
	}

	/**
	 * key: [{"item": value}, ...], or [{"item": {field: value}}, ...] with a field; left out when
	 * there is no value. A value of several lines (an address's parts) is joined with spaces.
	 */
	private static void putItems(JsonObject reply, String key, String field, String[] values) {
		JsonArray items = new JsonArray();
		if (values != null) {
			for (String value : values) {
				if (value == null || value.trim().isEmpty()) {
					continue;
				}
				String text = value.trim().replaceAll("\\s*\n\\s*", " ");
				JsonObject item = new JsonObject();
				if (field == null) {
					item.addProperty("item", text);
				} else {
					JsonObject inner = new JsonObject();
					inner.addProperty(field, text);
					item.add("item", inner);
				}
				items.add(item);
			}
		}
		if (items.size() > 0) {
			reply.add(key, items);
		}
	}
}
