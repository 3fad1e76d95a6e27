/*
 * Notified as keys and indexes enter or leave a path, and of recorded values.
 */
package IxdaFen;

interface PathListener {
    void keyAdded(String key);

    void keyRemoved(String key);

    void indexAdded(int index);

    void indexRemoved(int index);

    void valueRecorded(String path, String value, int type);
}
