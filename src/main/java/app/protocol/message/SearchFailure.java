package app.protocol.message;

import app.event.BasicEvent;

/*
	This is an actual command we will get from the server.
*/
public class SearchFailure extends BasicEvent {

    @Override
    public Search getRequest()
    {
        // Returns the originating event only if it is a Search; otherwise returns null.
        if(event != null && event instanceof Search)
        {
            return (Search)event;
        }
        return null;
    }
	
	@Override
	public String getTypeName() {
		return "SEARCH_F";
	}
}
