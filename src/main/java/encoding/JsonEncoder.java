/*
 * Supplies a single shared ObjectEncoder whose encode casts its second argument to
 * ObjectEncoderContext and passes the value and the context on to a static method of
 * JsonDataEncoderBuilder.
 */
package encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonEncoder implements ObjectEncoder {
    public static final JsonEncoder INSTANCE = new JsonEncoder();

    @Override
    public final void encode(Object val,
                             Object obj) throws IOException {
        JsonDataEncoderBuilder._lambda$static$0(val, (ObjectEncoderContext) obj);
        throw null;
    }

}
