// Stand-in for the JPush SDK's cn.jpush.wire.value.DateValue (named by TypedValue): a date (milliseconds) value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class DateValue extends TypedValue {

    @Expose
    long value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
