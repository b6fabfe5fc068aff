// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.layer0.representation;

import java.io.IOException;
import java.io.InputStream;

public interface IReadableBinaryStreamRepresentation {
    InputStream getInputStream() throws IOException;
}
