/*
 * A DELETE request that can carry a body, since it extends HttpClient's entity-enclosing base and
 * changes only the method name it reports.
 */
package mobile.framework.utils.config;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * An HTTP DELETE method
 * 
 */
class DeleteRequest extends HttpEntityEnclosingRequestBase
{
	public final static String	METHOD_DELETE	= "DELETE";

	@Override
	public String getMethod()
	{
		return METHOD_DELETE;
	}

	public DeleteRequest(final String uri)
	{
		super();
		setURI(URI.create(uri));
	}

	public DeleteRequest(final URI uri)
	{
		super();
		setURI(uri);
	}

	public DeleteRequest()
	{
		super();
	}
}
