// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelmsg.WXMediaMessage (see
// openapi/WXAppStandIn): a shared message: title, description, thumbnail bytes and its object.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
	/** What a message carries (a web page here). */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	/** The thumbnail as image bytes; WeChat takes at most 32 KB. */
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
