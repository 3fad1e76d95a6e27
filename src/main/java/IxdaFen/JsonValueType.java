package IxdaFen;

/**
 * Codes of DynamoDB's attribute type descriptors, as JsonParser reads them: L, SS, NS and BS hold
 * arrays, N and NS are written unquoted, and a NULL of true is null.
 */
class JsonValueType {
    static int typeOf(String descriptor) {
        switch (descriptor) {
            case "L": return 0;
            case "SS": return 1;
            case "S": return 2;
            case "NS": return 3;
            case "BS": return 4;
            case "B": return 5;
            case "M": return 6;
            case "BOOL": return 7;
            case "N": return 8;
            case "NULL": return 9;
            default: return -1;
        }
    }
}
