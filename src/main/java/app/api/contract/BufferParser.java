package app.api.contract;

/**
 * 
 * Buffer parser specialized on a given model
 * 
 */
public interface BufferParser {

	/**
	 * DataModel treats a thrown exception or a null result as "skip this item".
	 */
	public DataModel parse(MessageBuffer buffer) throws Exception;
	
}
