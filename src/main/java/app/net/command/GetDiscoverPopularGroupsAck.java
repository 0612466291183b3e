/*
 * Declares a RequestMessage with no fields whose only override reports the type name
 * GET_DISCOVER_POPULAR_GROUPS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetDiscoverPopularGroupsAck extends RequestMessage
{
	public GetDiscoverPopularGroupsAck()
	{
		super();
	}

	@Override
	public String getTypeName()
	{
		return "GET_DISCOVER_POPULAR_GROUPS_F";
	}
}
