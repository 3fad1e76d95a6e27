/*
 * Exposes results as a Hashtable for callers that read them.
 */
package IxdaFen;

import java.util.Hashtable;

interface ResultProvider {
    Hashtable getResults();
}
