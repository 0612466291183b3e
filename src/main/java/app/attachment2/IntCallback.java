/*
 * Callback that receives a single int value through onValue.
 */
package app.attachment2;

public interface IntCallback {
	void onValue(int value);

}
