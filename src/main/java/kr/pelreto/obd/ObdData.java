/*
 * Holds one reported OBD value as an item type, an untyped data object and an interval, in public
 * mutable fields.
 */
package kr.pelreto.obd;

public class ObdData {
    public static class ObdDataItem {
        public ObdConstants.ObdDataItemType type;
        public Object data;
        public int interval;

        public ObdDataItem(ObdConstants.ObdDataItemType type, Object data, int interval) {
            this.type = type;
            this.data = data;
            this.interval = interval;
        }
    }
}
