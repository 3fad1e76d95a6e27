/*
 * Callback interface that receives nodes, single columns, lists of column names, raw rows with
 * their type and numeric error codes.
 */
package IxdaFen;

public abstract interface ResultSetCallbacks {
	
	public abstract void onNode(int node, boolean[] res);

	public abstract void onError(int err);

	public abstract void onColumn(String data, int type, int base, String name, boolean[] res);

	public abstract void onColumns(String[] names, boolean[] res);

	public abstract void onRow(byte[] row, String name, long base, int type);

}
