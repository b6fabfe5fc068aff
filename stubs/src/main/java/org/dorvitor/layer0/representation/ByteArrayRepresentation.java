// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.layer0.representation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayRepresentation implements IReadableBinaryStreamRepresentation {
    private final byte[] mBytes;

    public ByteArrayRepresentation(byte[] aBytes) {
        mBytes = aBytes;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(mBytes);
    }
}
