/*
 * Carries an audio search result: a search time and a result count as ints under "V1" and "V2",
 * plus three MediaInfo lists, grouped by artist, album and title, under "V3" to "V5". The buffer
 * constructor reads all five through readFields, using MediaInfo.parseList for the lists, and
 * writeTo writes them back in the same order after the superclass fields.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.MediaInfo;

public class SearchAudioResponse extends ScriptEvent
{
	public static final int CODE = 285212834;
	private int searchTime;
	/**
	 * Stored separately from the lists, so nothing here ties it to their combined size.
	 */
	private int resultCount;
	private ArrayList<MediaInfo> artistResults;
	private ArrayList<MediaInfo> albumResults;
	private ArrayList<MediaInfo> titleResults;

	public SearchAudioResponse()
	{
		super(CODE, false);
	}

	private void readFields(final MessageBuffer buffer) throws Exception
	{
		searchTime = buffer.readIntOr("V1", 0);
		resultCount = buffer.readIntOr("V2", 0);
		artistResults = MediaInfo.parseList(buffer, "V3", false);
		albumResults = MediaInfo.parseList(buffer, "V4", false);
		titleResults = MediaInfo.parseList(buffer, "V5", false);
	}

	public int getResultCount()
	{
		return resultCount;
	}

	public ArrayList<MediaInfo> getAlbumResults()
	{
		return albumResults;
	}

	public ArrayList<MediaInfo> getArtistResults()
	{
		return artistResults;
	}

	public ArrayList<MediaInfo> getTitleResults()
	{
		return titleResults;
	}

	public int getSearchTime()
	{
		return searchTime;
	}

	public void setResultCount(int resultCount)
	{
		this.resultCount = resultCount;
	}

	public void setAlbumResults(ArrayList<MediaInfo> searchResultByAlbum)
	{
		albumResults = searchResultByAlbum;
	}

	public void setArtistResults(ArrayList<MediaInfo> searchResultByArtist)
	{
		artistResults = searchResultByArtist;
	}

	public void setTitleResults(ArrayList<MediaInfo> searchResultByTitle)
	{
		titleResults = searchResultByTitle;
	}

	public void setSearchTime(int searchTime)
	{
		this.searchTime = searchTime;
	}

	@SuppressWarnings("serial")
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		// V1 and V2 are written as ints before any list, matching the order in which readFields
		// reads them.
		buffer.writeInt("V1", searchTime);
		buffer.writeInt("V2", resultCount);

		// Each local list class is built inside writeTo so that its constructor can read the
		// matching field. A null field becomes an empty list, so writeCollection always gets a
		// non-null list holding one map per MediaInfo, made by toMap.
		class ArtistResultList extends ArrayList<Object>
		{
			ArtistResultList() throws Exception
			{
				ArrayList<MediaInfo> artists = (artistResults != null)
					? artistResults : new ArrayList<MediaInfo>();

				// Order is kept, so two artists yield two maps in the same order. A null element
				// would throw NullPointerException at toMap.
				for (MediaInfo artist : artists)
					add(artist.toMap());
			}
		}

		buffer.writeCollection("V3", new ArtistResultList());

		class AlbumResultList extends ArrayList<Object>
		{
			AlbumResultList() throws Exception
			{
				ArrayList<MediaInfo> albums = (albumResults != null)
					? albumResults : new ArrayList<MediaInfo>();

				for (MediaInfo album : albums)
					add(album.toMap());
			}
		}

		buffer.writeCollection("V4", new AlbumResultList());

		class TitleResultList extends ArrayList<Object>
		{
			TitleResultList() throws Exception
			{
				ArrayList<MediaInfo> titles =
					(titleResults != null) ? titleResults : new ArrayList<MediaInfo>();

				for (MediaInfo title : titles)
					add(title.toMap());
			}
		}

		buffer.writeCollection("V5", new TitleResultList());

		return buffer.flush();
	}

	public SearchAudioResponse(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "SEARCH_AUDIO_R";
	}
}
