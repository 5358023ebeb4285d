// Replacement of the ZBar Java binding (net.sourceforge.zbar): scanImage hands the decoding on to
// ZXing (com.google.zxing:core), trying every format ZXing reads.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    /**
     * ZBar's scan settings (symbology, config, value), such as the X/Y scan density. ZXing has no
     * such settings: it always reads the whole frame, so they change nothing here.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /**
     * Decodes the frame and keeps what was found for getResults. Returns the number of codes
     * found, 0 when none (or when the image holds no greyscale data of its size).
     */
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<>();
        if (image.data != null && image.data.length >= image.width * image.height
                && ("Y800".equals(image.format) || "GREY".equals(image.format))) {
            // The first width*height bytes are the luminance plane, as in Y800 and NV21 frames.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data,
                    image.width, image.height, 0, 0, image.width, image.height, false);
            try {
                Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                found.add(new Symbol(result.getText()));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
