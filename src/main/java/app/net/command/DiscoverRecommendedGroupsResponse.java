/*
 * Holds a list of SbSpot groups for a script event. writeTo turns each group into a map with toMap
 * and writes the maps under "V1", while the buffer constructor rebuilds the list through
 * SbSpot.parseList.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.SbSpot;

import java.util.ArrayList;

public class DiscoverRecommendedGroupsResponse extends ScriptEvent
{
	public static final int CODE = 285212876;
	private ArrayList<SbSpot> recommendedGroups;

	public DiscoverRecommendedGroupsResponse()
	{
		super(CODE, false);
	}

	private void readRecommendedGroups(final MessageBuffer buffer) throws Exception
	{
		recommendedGroups = SbSpot.parseList(buffer, "V1", false);
	}

	public ArrayList<SbSpot> getRecommendedGroups()
	{
		return recommendedGroups;
	}

	public void setRecommendedGroups(ArrayList<SbSpot> groupSearchDataList)
	{
		recommendedGroups = groupSearchDataList;
	}

	@SuppressWarnings("serial")
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);

		// The list is a local class inside writeTo so that its constructor can read the field. A
		// null field is replaced by an empty list, so writeCollection always gets a non-null list;
		// three groups, for example, give three maps in the same order.
		class RecommendedGroupList extends ArrayList<Object>
		{
			RecommendedGroupList() throws Exception
			{
				ArrayList<SbSpot> list =
					(recommendedGroups != null) ? recommendedGroups : new ArrayList<SbSpot>();

				for (SbSpot sbSpot : list)
					add(sbSpot.toMap());
			}
		}

		buffer.writeCollection("V1", new RecommendedGroupList());

		return buffer.flush();
	}

	public DiscoverRecommendedGroupsResponse(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readRecommendedGroups(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "GET_DISCOVER_RECOMMENDED_GROUPS_R";
	}
}
