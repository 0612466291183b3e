/*
 * Static helpers that pick a random list element, turn integers into decimal strings, and treat
 * null the same as an empty collection or map.
 */
package app.net.http;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CollectionUtils {
	
	public static Object randomElement(List<?> list) {
		Random rand = new Random();
		// An empty list makes nextInt(0) throw IllegalArgumentException rather than return
		// anything.
		return list.get(rand.nextInt(list.size()));
	}

	public static List<String> toStringList(final List<Integer> ints) {
		class StringList extends ArrayList<String> {
			private static final long serialVersionUID = 1L;
			{
				for(Integer i : ints) {
					add(String.valueOf(i));
				}
			}
		}
		return new StringList();
	}
	
	public static boolean isEmptyCollection(Collection<?> collection) {
		return (collection == null || collection.size() == 0);
	}
	
	public static boolean isEmptyMap(Map<?,?> map) {
		return (map == null || map.size() == 0);
	}

}
