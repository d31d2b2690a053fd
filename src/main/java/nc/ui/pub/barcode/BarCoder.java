/*
 * Builds barcode images by wrapping a barcode4j bean picked from a type string. The createBarCode
 * factories map the string to a bean, store the settings and then call initBarCode. initBarCode
 * pushes the module width, text placement, quiet zone and wide factor into the bean. After that,
 * getPreferredSize and the getBarCode overloads ask the bean for its size in millimetres and draw
 * into a black-and-white BufferedImage. The stored settings and the bean are shared state, and the
 * bean only sees the settings as of the last initBarCode call.
 */
package nc.ui.pub.barcode;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.AbstractBarcodeBean;
import org.krysalis.barcode4j.impl.codabar.CodabarBean;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.code128.EAN128Bean;
import org.krysalis.barcode4j.impl.code39.Code39Bean;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixBean;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;
import org.krysalis.barcode4j.impl.pdf417.PDF417Bean;
import org.krysalis.barcode4j.impl.postnet.POSTNETBean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.impl.upcean.EAN8Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.impl.upcean.UPCEBean;
import org.krysalis.barcode4j.output.bitmap.BitmapBuilder;
import org.krysalis.barcode4j.output.java2d.Java2DCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

/**
 * BarCoder 条码创建类
 */
public class BarCoder {
    /**
     * Type keys are compared with equals in createBarCode and isSupportType, so callers must pass
     * exactly these strings.
     */
    public final static String TYPE_CODE39 = "code39";
    public final static String TYPE_CODE128 = "code128";
    public final static String TYPE_EAN8 = "ean8";
    public final static String TYPE_EAN13 = "ear13";
    public final static String TYPE_EAN128 = "ear128";
    public final static String TYPE_CODEBAR = "codebar";
    public final static String TYPE_UPCA = "upca";
    public final static String TYPE_UPCE = "upce";
    public final static String TYPE_DATAMATRIX = "datamatrix";
    public final static String TYPE_INT2OF5 = "int2of5";
    public final static String TYPE_PDF417 = "pdf417";
    public final static String TYPE_POSTNET = "postnet";

    // 支持的编码类型
    public static final String[] SUPPORT_TYPES =
            new String[] { TYPE_CODE128, TYPE_CODE39, TYPE_CODEBAR, TYPE_DATAMATRIX, TYPE_EAN128, TYPE_EAN13, TYPE_EAN8, TYPE_INT2OF5, TYPE_PDF417, TYPE_POSTNET,
                TYPE_UPCA, TYPE_UPCE };

    // 默认线宽（倍）
    public final static int DEFAULT_WIDEFACTOR = 3;
    // 默认dpi
    public final static int DEFAULT_DPI = 300;

    // 编码信息放置位置，上，下
    public final static int CODE_POSITION_TOP = 1;
    /**
     * Only CODE_POSITION_TOP is tested in initBarCode, so this value and any other number place
     * the text at the bottom.
     */
    public final static int CODE_POSITION_BOTTOM = 2;

    /**
     * wideFactor, dpi, doQuietZone, isShowMsg and msgPosition reach the bean only through
     * initBarCode, so call it again after using a setter. dpi is also read directly when
     * converting sizes, so changing it alone leaves the module width and the pixel conversion out
     * of step.
     */
    private int wideFactor = DEFAULT_WIDEFACTOR;
    /**
     * At the default of 300, initBarCode sets a module width of 1/300 inch, about 0.0847 mm.
     */
    private int dpi = DEFAULT_DPI;
    private boolean doQuietZone = false;
    private boolean isShowMsg = false;
    private int msgPosition = CODE_POSITION_BOTTOM;

    // 条码对象
    private AbstractBarcodeBean barcodeBean = null;

    /**
     * 获得支持的条码编码类型
     * 
     * @return
     */
    public static String[] getSupportType() {
        // Returns the shared array itself, not a copy, so writing into it changes what
        // isSupportType accepts.
        return SUPPORT_TYPES;
    }

    /**
     * 判断当前类型是否在支持的类型里
     * 
     * @return boolen
     */
    public static boolean isSupportType(String type) {
        // Linear scan with equals on each constant; a null type never matches and gives false.
        boolean isSupport = false;
        for (int i = 0; i < SUPPORT_TYPES.length; i++) {
            if (SUPPORT_TYPES[i].equals(type)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    /**
     * Both constructors are private, so instances come only from the createBarCode factories.
     */
    private BarCoder() {
    }

    /**
     * 内部构造类
     * 
     * @param barcodeBean
     */
    private BarCoder(AbstractBarcodeBean barcodeBean) {
        this.barcodeBean = barcodeBean;
    }

    /**
     * 根据条码编码类型创建barcode
     * 
     * @param type 条码编码类型
     * @return
     */
    public static BarCoder createBarCode(String type) {
        // The type must be non-null, because type.equals is called on it, and must be one of the
        // constants; any other string leaves o null and initBarCode then hits the null bean, so
        // check isSupportType first.
        AbstractBarcodeBean  o = null;
        if (type.equals(TYPE_CODE128)) {
            o = new Code128Bean();
        }
        else if (type.equals(TYPE_CODE39)) {
            o = new Code39Bean();
        }
        else if (type.equals(TYPE_EAN128)) {
            o = new EAN128Bean();
        }
        else if (type.equals(TYPE_EAN13)) {
            o = new EAN13Bean();
        }
        else if (type.equals(TYPE_EAN8)) {
            o = new EAN8Bean();
        }
        else if (type.equals(TYPE_CODEBAR)) {
            o = new CodabarBean();
        }
        else if (type.equals(TYPE_UPCA)) {
            o = new UPCABean();
        }
        else if (type.equals(TYPE_UPCE)) {
            o = new UPCEBean();
        }
        else if (type.equals(TYPE_POSTNET)) {
            o = new POSTNETBean();
        }
        else if (type.equals(TYPE_DATAMATRIX)) {
            o = new DataMatrixBean();
        }
        else if (type.equals(TYPE_INT2OF5)) {
            o = new Interleaved2Of5Bean();
        }
        else if (type.equals(TYPE_PDF417)) {
            o = new PDF417Bean();
        }

        // Configured with the field defaults: 300 dpi, no text, no quiet zone and wide factor 3.
        BarCoder barcoder = new BarCoder(o);
        barcoder.initBarCode();
        return barcoder;
    }
    
    /**
     * Uses the same type mapping as the one-argument factory but stores quiet zone, dpi, text
     * position and visibility before the single initBarCode call, so these values reach the bean;
     * wideFactor stays at its default.
     */
    public static BarCoder createBarCode(String type ,int dpi,boolean isShowMsg ,int msgPos, boolean isShowQuietZone) {
        AbstractBarcodeBean o = null;
        if (type.equals(TYPE_CODE128)) {
            o = new Code128Bean();
        }
        else if (type.equals(TYPE_CODE39)) {
            o = new Code39Bean();
        }
        else if (type.equals(TYPE_EAN128)) {
            o = new EAN128Bean();
        }
        else if (type.equals(TYPE_EAN13)) {
            o = new EAN13Bean();
        }
        else if (type.equals(TYPE_EAN8)) {
            o = new EAN8Bean();
        }
        else if (type.equals(TYPE_CODEBAR)) {
            o = new CodabarBean();
        }
        else if (type.equals(TYPE_UPCA)) {
            o = new UPCABean();
        }
        else if (type.equals(TYPE_UPCE)) {
            o = new UPCEBean();
        }
        else if (type.equals(TYPE_POSTNET)) {
            o = new POSTNETBean();
        }
        else if (type.equals(TYPE_DATAMATRIX)) {
            o = new DataMatrixBean();
        }
        else if (type.equals(TYPE_INT2OF5)) {
            o = new Interleaved2Of5Bean();
        }
        else if (type.equals(TYPE_PDF417)) {
            o = new PDF417Bean();
        }

        BarCoder barcoder = new BarCoder(o);
        barcoder.setDoQuietZone(isShowQuietZone);
        barcoder.setDpi(dpi);
        barcoder.setMsgPosition(msgPos);
        barcoder.setShowMsg(isShowMsg);
        // Must follow the setters; called earlier, the bean would keep the default dpi and flags.
        barcoder.initBarCode();
        return barcoder;
    }

    /**
     * 初始化条码对象
     */
    public void initBarCode() {

        // One module is one pixel at the current dpi: at 300 dpi it is 25.4 / 300 ≈ 0.0847 mm, and
        // at 600 dpi about 0.0423 mm.
        double stdModuleWidth = UnitConv.in2mm(1.0f / dpi); // module width = 1px
        barcodeBean.setModuleWidth(stdModuleWidth);

        // Text is off unless isShowMsg is set; when it is on, only CODE_POSITION_TOP gives top
        // placement and every other msgPosition gives bottom.
        HumanReadablePlacement msgPos = HumanReadablePlacement.HRP_NONE;
        if (isShowMsg) {
            if (msgPosition == CODE_POSITION_TOP) {
                msgPos = HumanReadablePlacement.HRP_TOP;
            }
            else {
                msgPos = HumanReadablePlacement.HRP_BOTTOM;
            }
        }

        barcodeBean.setMsgPosition(msgPos);

        // Without the quiet zone, calcDimensions and the drawing cover only the bars and text,
        // with no blank margin.
        barcodeBean.doQuietZone(doQuietZone);

        // Only the codes with wide and narrow bars take the wide factor.
        if (barcodeBean instanceof Code39Bean)
            ((Code39Bean) barcodeBean).setWideFactor(wideFactor);
        else if (barcodeBean instanceof Interleaved2Of5Bean)
            ((Interleaved2Of5Bean) barcodeBean).setWideFactor(wideFactor);
        else if (barcodeBean instanceof CodabarBean)
            ((CodabarBean) barcodeBean).setWideFactor(wideFactor);
    }

    /**
     * 根据指定的条码编码得到Dimension
     * 
     * @param value 条码编码
     * @return
     */
    public Dimension getPreferredSize(String value) {
        // The bean reports millimetres, which are converted to pixels at the same dpi used for the
        // module width; for example, 30 mm at 300 dpi is about 30 / 25.4 × 300 ≈ 354 px.
        BarcodeDimension dim = barcodeBean.calcDimensions(value);
        int width = UnitConv.mm2px(dim.getWidth(), dpi);
        int height = UnitConv.mm2px(dim.getHeight(), dpi);
        return new Dimension(width, height);
    }
    
    /**
     * 条码image 根据指定的条码编码
	 * 指定image 大小
     * @param width
     * @param height
     * @param value
     * @return
     */
    public Image getBarCode(float width, float height, String value) {
        // Here width and height are millimetres, and prepareImage turns them into pixels at dpi.
        // prepareGraphics2D gets the bean's own dimension and scales the drawing so it fills the
        // requested size, which stretches or squeezes the bars if the two sizes differ.
        BarcodeDimension dim = barcodeBean.calcDimensions(value);

        // TYPE_BYTE_BINARY holds only black and white, so the bars are drawn without antialiasing:
        // antialiased one-pixel edges would round unevenly and merge or shift neighbouring bars.
        BufferedImage image = BitmapBuilder.prepareImage(new BarcodeDimension(width, height), dpi,BufferedImage.TYPE_BYTE_BINARY);

        Graphics2D g = BitmapBuilder.prepareGraphics2D(image, dim, 0, false);

        // Orientation 0 here matches the 0 passed to prepareGraphics2D; the two must agree or the
        // drawing and the scaling no longer line up.
        Java2DCanvasProvider canvas2 = new Java2DCanvasProvider(g, 0);
        barcodeBean.generateBarcode(canvas2, value);
        return image;
    }
    
    /**
     * 条码image 根据指定的条码编码
     * 指定image 大小
	 * @param width
	 * @param height
	 * @param value
	 * @return
	 */
	public Image getBarCode(int width, int height, String value) {
		BarcodeDimension dim = barcodeBean.calcDimensions(value);

		// Width and height are pixels used as given, with no dpi conversion; the drawing is still
		// scaled from the bean's natural size to fill them.
		BufferedImage image = new BufferedImage(width,height,BufferedImage.TYPE_BYTE_BINARY);

		Graphics2D g = BitmapBuilder.prepareGraphics2D(image, dim, 0, false);

		Java2DCanvasProvider canvas2 = new Java2DCanvasProvider(g, 0);
		barcodeBean.generateBarcode(canvas2, value);
		return image;

	}
    
    /**
     * 条码image 根据指定的条码编码
     * @param value
     * @return
     */
    public Image getBarCode(String value) {
        BarcodeDimension dim = barcodeBean.calcDimensions(value);
        
        // The image is sized from the bean's own dimension at dpi, so the scale is about 1 and
        // each module lands on one pixel.
        BufferedImage image =
                BitmapBuilder.prepareImage(dim, dpi, BufferedImage.TYPE_BYTE_BINARY);

        Graphics2D g = BitmapBuilder.prepareGraphics2D(image, dim, 0, false);

        Java2DCanvasProvider canvas2 = new Java2DCanvasProvider(g, 0);
        barcodeBean.generateBarcode(canvas2, value);
        return image;

    }

    /**
     * @return the wideFactor
     */
    public int getWideFactor() {
        return wideFactor;
    }

    /**
     * @param wideFactor the wideFactor to set
     */
    public void setWideFactor(int wideFactor) {
        this.wideFactor = wideFactor;
    }

    /**
     * @return the dpi
     */
    public int getDpi() {
        return dpi;
    }

    /**
     * @param dpi the dpi to set
     */
    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * @return the doQuietZone
     */
    public boolean isDoQuietZone() {
        return doQuietZone;
    }

    /**
     * @param doQuietZone the doQuietZone to set
     */
    public void setDoQuietZone(boolean doQuietZone) {
        this.doQuietZone = doQuietZone;
    }

    /**
     * @return the isShowMsg
     */
    public boolean isShowMsg() {
        return isShowMsg;
    }

    /**
     * @param isShowMsg the isShowMsg to set
     */
    public void setShowMsg(boolean isShowMsg) {
        this.isShowMsg = isShowMsg;
    }

    /**
     * @return the msgPosition
     */
    public int getMsgPosition() {
        return msgPosition;
    }

    /**
     * @param msgPosition the msgPosition to set
     */
    public void setMsgPosition(int msgPosition) {
        this.msgPosition = msgPosition;
    }


}
