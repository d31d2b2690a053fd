/*
 * Extends the Swing text field with typed input (plain string, integer, double, date, time,
 * date-time), installing a UITextDocument whose limits every filtering setter pushes through
 * propChange. setText and focus loss normalize the text by type; focus loss also range-checks
 * numbers with Checkor. When format show is on, HandleFormatNumShow renders numbers with grouping
 * and negative styles, while the raw value is kept in fieldText and returned by getText and put
 * back on focus gain. A typed '/' is held for 400 ms by KeyTimer so a second key can complete a
 * two-character shortcut. Key bindings open a calculator or calendar, move focus or trim to a
 * fixed prefix, and setBounds pins the height to the preferred height unless adjustHight is set.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

import nc.ui.pub.beans.calculator.UICalculator;
import nc.ui.pub.beans.calendar.UICalendar;
import nc.ui.pub.beans.textfield.UITextDocument;
import nc.ui.pub.beans.textfield.UITextFieldResource;
import nc.ui.pub.style.Style;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.pub.formulaset.MoneyFormat;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.lang.UFTime;

/**
 * 增加了文本格式化输出功能
 * 
 */
public class UITextField extends JTextField {
	private static final long serialVersionUID = -5649854392143836581L;
	/**
	 * Text type tag compared against "TextStr", "TextInt", "TextDbl", "TextDate", "TextTime" and
	 * "TextDateTime"; initialize sets "TextStr". Most checks use case-sensitive equals, while
	 * setTextType and the shortcut paths use equalsIgnoreCase, so pass the exact spelling.
	 */
	private String m_TextType = new String();

  /**
   * Maximum input length handed to the document by propChange; setTextType sets 10, 8 or 19 for
   * the date, time and date-time types.
   */
  private int m_MaxLength = Integer.MAX_VALUE;

  /**
   * Decimal places for TextDbl, kept non-negative by setNumPoint and passed negated as the
   * UFDouble scale, so 4 becomes -4.
   */
  private int m_NumPoint = 4;

  /**
   * Stored, announced and forwarded to the document only; nothing else in this class reads it.
   */
  private String m_DelStr = new String();

  /**
   * Copied into the UITextFieldResource border by updateUI and setLineStyle.
   */
  private boolean m_LineStyle = false;

  /**
   * Equal modes as Checkor applies them: BOTH_EQUAL accepts both bounds, MAX_EQUAL accepts max but
   * not min, MIN_EQUAL accepts min but not max, NONE_EQUAL accepts neither. With min 0 and max 10,
   * MAX_EQUAL rejects 0 and accepts 10.
   */
  public static final int BOTH_EQUAL = 0;

  /**
   * The four allow flags are only read here to forward them to the document through propChange.
   */
  private boolean fieldAllowAlphabetic = true;

  private boolean fieldAllowNumeric = true;

  private boolean fieldAllowOtherCharacter = true;

  private boolean fieldAllowUnicode = true;

  /**
   * When false, setText shows the value unchanged and focus loss skips both the range check and
   * formatting.
   */
  private boolean fieldAutoParse = true;

  private int fieldEqualMode = BOTH_EQUAL;

  /**
   * Fixed prefix; setFixText also puts it into the field.
   */
  private String fieldFixText = new String();

  /**
   * Fixed prefix length forwarded to the document and used by Escape; setText resets it to 0.
   */
  private int fieldFixTextLen = 0;

  /**
   * Upper and lower bounds default to the whole double range; setTextType("TextInt") replaces them
   * with the int range.
   */
  private double fieldMaxValue = Double.MAX_VALUE;

  private double fieldMinValue = -Double.MAX_VALUE;

  public static final int MAX_EQUAL = 1;

  public static final int MIN_EQUAL = 2;

  public static final int NONE_EQUAL = 3;

  /**
   * Holds the pending '/' key event; the 400 ms delay is the window for a second key.
   */
  private KeyTimer timer = null;

  /**
   * True while a '/' is being held and the timer is running.
   */
  private boolean timerFlag = false;

  private KeyActionListener keyActionListener;

  /**
   * When true, focus gain selects all text.
   */
  private boolean selectallWhenFocus = true;

  
  /**
   * Default false, so typed apostrophes are dropped by processKeyEventBefore and by the document,
   * which initialize informs.
   */
  private boolean singleQuoteInputEnabled = false;

  /**
   * 默认不进行格式化输出。
   */
  private int numShowType = 0;

  /**
   * 默认负数显示按-xxx显示
   */
  private int negativeNumShowType = 0;

  /**
   * 指示是否允许进行格式话显示
   */
  private boolean isFormatShow = false;
  
  /**
   * 保存用户输入的文本内容
   */
  private String fieldText = new String();
  
  /**
   * 保存原始字体颜色
   */
  Color foreGroud = null;
  
  /**
   * 格式化货币显示的处理类
   */
  private HandleFormatNumShow handleFormatNumShow = new HandleFormatNumShow();
  
  /**
   * 校验器
   */
  private Checkor checkor = new Checkor();
  
  /**
   * 增加组件大小控制
   */
  private Dimension defaultDimension = new Dimension(60, 20);
  
  /**
   * 指示当前是否已经被格式化
   */
  private boolean isFormatStr = false;

  /**
   * 默认不进行大小重构
   */
  private boolean adjustHight = false;
	
  /**
   * Forwards the timer firing to timerActionPerformed, which replays the held '/' when no second
   * key came in time.
   */
  class KeyActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      timerActionPerformed(e);
    }
  }

  /**
   * Swing Timer that also carries the held KeyEvent between the '/' and its possible follower.
   */
  class KeyTimer extends Timer {
    KeyEvent e = null;

    void setKeyEvent(KeyEvent e) {
      this.e = e;
    }

    KeyEvent getKeyEvent() {
      return e;
    }

    public KeyTimer(int delay, ActionListener listener) {
      super(delay, listener);
    }
  }

  /**
   * 格式化货币显示的处理类
   * 
   */
  class HandleFormatNumShow {
    /**
     * 通过给定的原始字符串，返回格式化后的字符串
     * 
     * @param text
     *          原始字符串
     * @return 格式化后的字符串
     */
    public String getFormatNumberStr(String text) {
      // Blank or null text is returned as is, so it is never parsed.
      if (text == null || text.trim().length() == 0) {
        return text;
      }

      String formatText = text;

      // 格式化显示
      int showType = getNumShowType();
      // Type 0 leaves the text, type 1 groups digits through MoneyFormat, any other value leaves
      // the text.
      switch (showType) {
        case 0:
          // 不进行格式话显示，直接返回原始字符串
          break;
        case 1:
          // 三位一个逗号显示
          Object value = null;

          // Integers go through Integer, so text beyond the int range throws here; setText and
          // setFormatString reach this inside their try blocks.
          if (getTextType().equals("TextInt")) {
            value = new Integer(text);
          } else if (getTextType().equals("TextDbl")) {
					// Doubles are rounded to numPoint places before grouping.
					value = new UFDouble(text).setScale(-getNumPoint(), 0);
          }

          formatText = MoneyFormat.getDisplayFormat(value.toString());
          break;
        default:
         break;
      }

      // The sign is handled even with show type 0, so with negative type 1 the text "-5" becomes
      // "(5)".
      if (formatText.startsWith("-")) {
        // 处理负数显示
        formatText = getFormatStr_NegativeNum(formatText);
      }

      return formatText;
    }

    /**
     * 根据负数显示形式类型，返回该类型的字符串格式。
     * 
     * @param text
     *          原始负数字符串
     * @return 返回该类型的字符串格式
     */
    private String getFormatStr_NegativeNum(String text) {
      String formatText = text;

      // 区分不同显示格式
      int negativeNumShowType = getNegativeNumShowType();

      // The leading '-' is stripped and rebuilt. For "-12.50": type 0 gives "-12.50", 1 gives
      // "(12.50)", 2 red "-12.50", 3 red "(12.50)", 4 red "12.50"; any other type returns "12.50"
      // unchanged in colour. Red persists until focus gain restores foreGroud.
      formatText = formatText.substring(1, formatText.length());
      switch (negativeNumShowType) {
        case 0:
          formatText = "-" + formatText;
          break;
        case 1:
          formatText = "(" + formatText + ")";
          break;
        case 2:
          setForeground(Color.RED);
          formatText = "-" + formatText;
          break;
        case 3:
          setForeground(Color.RED);
          formatText = "(" + formatText + ")";
          break;
        case 4:
          setForeground(Color.RED);
          break;
        default:
          break;
      }

      return formatText;
    }
  }

  /**
   * 校验器
   * 
   */
  class Checkor {
    /**
     * 对当前数值进行校验，返回校验结果。 如果数值是合法的则返回<code>true</code>； 否则返回<code>false</code>。
     * 
     * @param strTemp
     *          当前数值文本。
     * @return 如果数值是合法的则返回<code>true</code>； 否则返回<code>false</code>。
     */
    public boolean isCheckTypeOK(String strTemp) {
      // Blank text always passes, as does every type other than TextInt and TextDbl.
      if ((strTemp == null) || (strTemp.trim().length() == 0))
        return true;

      if (m_TextType.equals("TextInt")) {
        try {
          // Parsed as a long and widened for the bound tests, so "1.5" throws and fails. A switch
          // value outside the four modes skips the bound tests and passes.
          double dTemp = Long.parseLong(strTemp) + 0.0;
          switch (getEqualMode())
          {
          case BOTH_EQUAL:
            if ((dTemp < getMinValue()) || (dTemp > getMaxValue()))
              return false;
            break;
          case MAX_EQUAL:
            if ((dTemp <= getMinValue()) || (dTemp > getMaxValue()))
              return false;
            break;
          case MIN_EQUAL:
            if ((dTemp < getMinValue()) || (dTemp >= getMaxValue()))
              return false;
            break;
          case NONE_EQUAL:
            if ((dTemp <= getMinValue()) || (dTemp >= getMaxValue()))
              return false;
            break;
          }
        } catch (Exception e) {
          return false;
        }
      }

      if (m_TextType.equals("TextDbl")) {
        try {
          // Double parsing also takes forms such as "1e3"; the boxed value is unboxed for each
          // comparison, and parse failure returns false.
          Double dblTemp = new Double(strTemp);
          switch (getEqualMode())
          {
          case BOTH_EQUAL:
            if ((dblTemp < getMinValue()) || (dblTemp > getMaxValue()))
              return false;
            break;
          case MAX_EQUAL:
            if ((dblTemp <= getMinValue()) || (dblTemp > getMaxValue()))
              return false;
            break;
          case MIN_EQUAL:
            if ((dblTemp < getMinValue()) || (dblTemp >= getMaxValue()))
              return false;
            break;
          case NONE_EQUAL:
            if ((dblTemp <= getMinValue()) || (dblTemp >= getMaxValue()))
              return false;
            break;
          }
        } catch (Exception e) {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Every constructor calls initialize after the superclass constructor to install the document
   * and settings.
   */
  public UITextField() {
    super();
    initialize();
  }

  /**
   * @param columns
   *          int
   */
  public UITextField(int columns) {
    super(columns);
    initialize();
  }

  /**
   * @param text
   *          java.lang.String
   */
  public UITextField(String text) {
    super(text);
    initialize();
  }

  /**
   * @param text
   *          java.lang.String
   * @param columns
   *          int
   */
  public UITextField(String text, int columns) {
    super(text, columns);
    initialize();
  }

  /**
   * @param doc
   *          javax.swing.text.Document
   * @param text
   *          java.lang.String
   * @param columns
   *          int
   */
  public UITextField(Document doc, String text, int columns) {
    super(doc, text, columns);
    initialize();
  }

  /**
   * @return java.lang.String
   */
  public String getDelStr() {
    return m_DelStr;
  }

  /**
   * 获得最大最小值的比较方式
   * 
   * @return int
   */
  public int getEqualMode() {
    return fieldEqualMode;
  }

  /**
   * 获得固定文本域字符型
   * 
   * @return java.lang.String
   */
  public String getFixText() {
    return fieldFixText;
  }

  /**
   * 获得固定文本域长度
   * 
   * @return int
   */
  public int getFixTextLen() {
    return fieldFixTextLen;
  }

  /**
   * @return boolean
   */
  public boolean getLineStyle() {
    return m_LineStyle;
  }

  /**
   * @return int
   */
  public int getMaxLength() {
    return m_MaxLength;
  }

  /**
   * @return double
   */
  public double getMaxValue() {
    return fieldMaxValue;
  }

  /**
   * @return double
   */
  public double getMinValue() {
    return fieldMinValue;
  }

  /**
   * @return int
   */
  public int getNumPoint() {
    return m_NumPoint;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String getTextType() {
    return m_TextType;
  }

  /**
   * The document must be set first: setTextType and setMaxLength call propChange, which casts
   * getDocument to UITextDocument. setMaxLength then pushes the initial limits.
   */
  private void initialize() {
    // 初始化文档
	  
    this.setDocument(new UITextDocument(this));

    // Size and preferred size are both set; setPreferredSize also records defaultDimension, whose
    // height setBounds uses.
    this.setSize(defaultDimension);
    this.setPreferredSize(defaultDimension);
    setTextType("TextStr");
    setMaxLength(m_MaxLength);
    // The timer starts with no listener; setTimerFlag attaches one only while a '/' is held.
    timer = new KeyTimer(400, null);

    // 初始化前景色属性
    foreGroud = getForeground();
    
    // 注册键盘事件
    registerKey();
    // Right-click menu with copy, paste and cut.
    setComponentPopupMenu(new PopMenuBuilder().loadPopMenu());
    
    ((UITextDocument) getDocument()).setSingleQuoteInputEnabled(this.isSingleQuoteInputEnabled());
  }

  /**
   * 得到fieldAllowAlphabetic的值
   * 
   * @return boolean
   */
  public boolean isAllowAlphabetic() {
    return fieldAllowAlphabetic;
  }

  /**
   * 得到fieldAllowNumeric的值
   * 
   * @return boolean
   */
  public boolean isAllowNumeric() {
    return fieldAllowNumeric;
  }

  /**
   * 得到fieldAllowOtherCharacter的值
   * 
   * @return boolean
   */
  public boolean isAllowOtherCharacter() {
    return fieldAllowOtherCharacter;
  }

  /**
   * 得到fieldAllowUnicode的值
   * 
   * @return boolean
   */
  public boolean isAllowUnicode() {
    return fieldAllowUnicode;
  }

  /**
   * 表明当前控件在失去焦点时是否校验文本正确性
   * 
   * @return boolean
   */
  public boolean isAutoParse() {
    return fieldAutoParse;
  }

  /**
   * @return boolean
   */
  private boolean isTimerFlag() {
    return timerFlag;
  }

  /**
   * @param e
   *          java.awt.event.FocusEvent
   */
  @Override
  protected void processFocusEvent(java.awt.event.FocusEvent e) {
    // Superclass handling runs first. On editable focus loss the raw value is read from fieldText
    // when the shown text is formatted; otherwise the shown text is backed up. Temporary losses
    // update only background and tooltip.
    super.processFocusEvent(e);
    if (e.getID() == FocusEvent.FOCUS_LOST && isEditable()) {
      setBackground(Style.enableColor);
      String value = super.getText().trim();
      if (isFormatStr() == true) {
        value = getFieldText();
      } else {
        // 未被格式化，需要备份文本内容，以便继续编辑
        backupTextValue();
      }
      setToolTip(value);
      if (e.isTemporary() == false) {
        // With auto-parse off or a blank value, the border is reset and nothing is checked or
        // formatted.
        if (!isAutoParse() || value == null || value.length() == 0) {
          setNormalBorder();
          return;
        }

        //值检查(是否在min and max之间)
        if (!isCheckOk(value)) {
          setToolTipText("输入的值必须在" + getMinValue() + "和" + getMaxValue() + "之间");
          verifyInvalidOperation();
          return;
        }

        // After a passing check the error border is removed before formatting.
        setNormalBorder();

        // 防止多次进行进行格式话
        if (isFormatStr() != true) {
          setFormatString(false);
        }

      }

    } else if (e.getID() == FocusEvent.FOCUS_GAINED && e.isTemporary() == false
        && isEditable()) {

      // Editable permanent focus gain uses focusColor; for numeric types with format show, the
      // original colour and raw text replace the formatted display.
      setBackground(Style.focusColor);
      // From here on the shown text is edited, and it is backed up on the next focus loss.
      setFormatStr(false);

      if (isSelectallWhenFocus())
        selectAll();

      if (isFormatShow() == true
          && (getTextType().equals("TextInt") || getTextType().equals(
              "TextDbl"))) {
        setForeground(foreGroud);
        super.setText(getFieldText());
      }
    }
  }

  public final static int VERIFYNUMBERMINVALUEINVALID_SETERRORBORDER = 0;

  public final static int VERIFYNUMBERMINVALUEINVALID_SETNULL = 1;

  private int verifyNumberMinValueInvalidType = VERIFYNUMBERMINVALUEINVALID_SETERRORBORDER;

  /**
   * Type 0 and any unknown type show a red border and pull focus back so the user must correct the
   * value; type 1 clears both shown and stored text with no border.
   */
  private void verifyInvalidOperation() {
    switch (getVerifyNumberMinValueInvalidType())
    {
    case VERIFYNUMBERMINVALUEINVALID_SETERRORBORDER:
      setErrorBordor();
      requestFocus();
      break;
    case VERIFYNUMBERMINVALUEINVALID_SETNULL:
      super.setText("");
      setFieldText("");
      break;
    default:
      setErrorBordor();
      requestFocus();
    }
  }

  /**
   * 如果是某一种类型的文本显示，则设置该类型的文本形式。
   * 
   * @param isNeedIdentified
   *          执行设置后，是否需要进行下一步处理。
   */
  protected void setFormatString(boolean isNeedIdentified) {
    // Formats the shown text by type; focus loss and setNumShowType call it.
    try {
      // Any exception below clears the field. The formatted flag then takes the argument: focus
      // loss passes false, setNumShowType true.
      String value = super.getText().trim();

      // After trim the value is never null; blank text returns before the formatted flag is
      // touched.
      if (value != null && value.trim().length() == 0) {
        // 空文本不需要进行格式化
        return;
      }

      // TextInt is normalized through Long.parseLong, so "007" becomes "7"; TextDbl is rounded to
      // numPoint, retrying through Double.parseDouble if the string constructor throws.
      if (getTextType().equals("TextInt")) {
        // 整数型处理
        setNumberShowText(Long.parseLong(value) + "");
      } else if (getTextType().equals("TextDbl")) {
        // 浮点型处理
        try {
        	UFDouble ufd = new UFDouble(value,-m_NumPoint);
          setNumberShowText(ufd.toString());
        } catch (Exception exc) {     	
          setNumberShowText(new UFDouble(Double.parseDouble(value),-m_NumPoint).toString());
        }
      } else if (getTextType().equals("TextDate")) {
        // Dates go through CalendarShortCutInputUtil; a null result means invalid, so the field is
        // cleared, a hint dialog is shown and focus returns.
        String sTemp = CalendarShortCutInputUtil.getCalendar(value);
        super.setText(sTemp == null ? "" : sTemp);
        if (sTemp == null) {
          MessageDialog.showHintDlg(this, "日历", "输入的日期非法，已清空！");
          requestFocus();
        }
      } else if (getTextType().equals("TextTime")) {
        // Invalid time or date-time text is cleared without a message.
        String sTemp = UFTime.getValidUFTimeString(value);
        super.setText(sTemp == null ? "" : sTemp);
      } else if (getTextType().equals("TextDateTime")) {
        String sTemp = UFDateTime.getValidUFDateTimeString(value);
        super.setText(sTemp == null ? "" : sTemp);
      }
    } catch (Exception exc) {
      // Any parse failure, such as "abc" in a TextInt field, clears the shown text.
      super.setText("");
    }

    setFormatStr(isNeedIdentified);
  }

  /**
   * @return boolean
   */
  public boolean isCheckOk(String value) {
    // Delegates to Checkor using the current type, bounds and equal mode.
    return checkor.isCheckTypeOK(value);
  }

  /**
   * Red line border that setNormalBorder later replaces.
   */
  private void setErrorBordor() {
    setBorder(BorderFactory.createLineBorder(Color.RED));
  }

  /**
   * Each UI refresh installs a new UITextFieldResource border with the current line style;
   * setLineStyle casts getBorder to that type, so it expects this border in place.
   */
  @Override
  public void updateUI() {
    super.updateUI();
    UITextFieldResource border = new UITextFieldResource();
    border.setLineStyle(getLineStyle());
    setBorder(border);
  }

  protected void setNormalBorder() {
    // With the border cleared, updateUI installs the normal border again.
    setBorder(null);
    updateUI();
  }

  /**
   * Processes any key event that was sent to this component.
   * 
   * @param e
   *          the KeyEvent
   */
  @Override
  protected void processKeyEvent(KeyEvent e) {
    // A false result drops the event, or keeps it held for a shortcut.
    if (processKeyEventBefore(e) == false)
      return;
    super.processKeyEvent(e);

  }

  /**
   * Only KEY_TYPED is filtered, so pressed and released events reach the key bindings registered
   * in registerKey.
   */
  private boolean processKeyEventBefore(KeyEvent e) {
    if (e.getID() != KeyEvent.KEY_TYPED)
      return true;
    
    /*
     * 如果不允许输入单引号，则单引号将不作为输入处理。
     */
    if (e.getKeyChar() == '\'' && !this.isSingleQuoteInputEnabled()) {
    	return false;
    }

    // The held '/' is taken, then the flag is cleared, which stops the timer so it cannot replay
    // the same key later.
    KeyEvent ke = isTimerFlag() ? timer.getKeyEvent() : null;
    setTimerFlag(false);

    // With Alt, Ctrl or Shift down no shortcut is matched; the held '/' is replayed and the
    // current key is processed normally.
    if ((e.isAltDown() || e.isControlDown() || e.isShiftDown())) {
      if (ke != null)
        super.processKeyEvent(ke);
      return true;
    }

    // A space stands for no held key.
    char keyCodeOld = ke != null ? ke.getKeyChar() : ' ';
    char keyCode = e.getKeyChar();

    if (keyCodeOld != ' ') {
      // The pair is interned so processShortCutEvent can compare it with == against its string
      // literals, which are interned constants.
      String ks = new String(new char[] { keyCodeOld, keyCode })
          .intern();
      // A handled shortcut consumes the event, so neither character is inserted.
      if (processShortCutEvent(e, ks)) {
        // 快捷键已经被执行
        e.consume();
        return false;
      }

      // 没有安装快捷键, 快捷键事件输入正常的文本输入
      if (ke != null)
        super.processKeyEvent(ke);
    }

    // '/' 可能是快捷键的开始，暂存并等待下一个按键
    if (keyCode == '/') {
      // Typing "//" where no reference pane handles it replays the first '/' and holds the second
      // one, which the timer replays after 400 ms if nothing follows.
      timer.setKeyEvent(e);
      setTimerFlag(true);
      return false;
    }

    return true;
  }

  /**
   * Returns true only when a shortcut ran; a false result lets the caller insert both keys as
   * text.
   */
  private boolean processShortCutEvent(KeyEvent e, String ks) {
    if ("//" == ks) {
      Component com = getParent();

      // "//" needs an enabled IUIRefPane parent with a visible button, whose connEtoC1 then runs.
      if (com instanceof IUIRefPane && com.isEnabled()
          && ((IUIRefPane) com).isButtonVisible()) {
        IUIRefPane uf = (IUIRefPane) com;
        uf.connEtoC1();
      } else {
        return false;
      }
    } else if ("/*" == ks) {
      // 计算器
      if (m_TextType.equalsIgnoreCase("TextInt")
          || m_TextType.equalsIgnoreCase("TextDbl")) {
        // getText may return the stored raw value when format show is on; unparseable non-empty
        // text starts the calculator at 0.
        String input = this.getText();
        double d = 0;
        try {
          d = Double.valueOf(input).doubleValue();
        } catch (Exception exc) {
        }
        UICalculator calculator = input.equals("") ? new UICalculator(getParent())
            : new UICalculator(getParent(), d);
        calculator.showModal();
        // Only a confirmed result is written: TextDbl rounded to numPoint, TextInt rounded to
        // scale 0 and cut to int, both through setText.
        if (calculator.processCheck()) {
          double result = calculator.getResultData();
          UFDouble ufd = null;
          if (m_TextType.equalsIgnoreCase("TextDbl")) {
            ufd = new UFDouble(result, -getNumPoint());
            this.setText(ufd.toString());
          } else {
            ufd = new UFDouble(result, 0);
            this.setText(ufd.intValue() + "");
          }
        }
        calculator.destroy();
        System.out.println("//...............show Caculator//");
      } else {
        return false;
      }
    } else if ("++" == ks) {
      // "++" and "--" return false like any other pair, so they are typed as text.
      return false;
    } else if ("--" == ks) {
      return false;
    } else {
      return false;
    }
    return true;
  }

  /**
   * Pushes every input limit to the document in one call, keeping it in step with the fields after
   * each filtering setter.
   */
  private void propChange() {
    ((UITextDocument) this.getDocument()).setChange(m_TextType, m_MaxLength,
        m_NumPoint, m_DelStr, fieldFixTextLen, fieldMaxValue, fieldMinValue,
        fieldAllowNumeric, fieldAllowAlphabetic, fieldAllowUnicode,
        fieldAllowOtherCharacter, fieldEqualMode);

  }

  /**
   * 设置是否允许字母
   * 
   * @param allowAlphabetic
   *          boolean
   */
  public void setAllowAlphabetic(boolean allowAlphabetic) {
    // Each allow setter stores the flag, fires a property change, then updates the document.
    boolean oldValue = fieldAllowAlphabetic;
    fieldAllowAlphabetic = allowAlphabetic;
    firePropertyChange("allowAlphabetic", new Boolean(oldValue), new Boolean(
        allowAlphabetic));
    propChange();
  }

  /**
   * 设置是否允许数字
   * 
   * @param allowNumeric
   *          boolean
   */
  public void setAllowNumeric(boolean allowNumeric) {
    boolean oldValue = fieldAllowNumeric;
    fieldAllowNumeric = allowNumeric;
    firePropertyChange("allowNumeric", new Boolean(oldValue), new Boolean(
        allowNumeric));
    propChange();
  }

  /**
   * 设置是否允许除了英文大小写和number的特殊字符
   * 
   * @param allowOtherCharacter
   *          boolean
   */
  public void setAllowOtherCharacter(boolean allowOtherCharacter) {
    boolean oldValue = fieldAllowOtherCharacter;
    fieldAllowOtherCharacter = allowOtherCharacter;
    firePropertyChange("allowOtherCharacter", new Boolean(oldValue),
        new Boolean(allowOtherCharacter));
    propChange();
  }

  /**
   * 设置是否允许unicode字符
   * 
   * @param allowUnicode
   *          boolean
   */
  public void setAllowUnicode(boolean allowUnicode) {
    boolean oldValue = fieldAllowUnicode;
    fieldAllowUnicode = allowUnicode;
    firePropertyChange("allowUnicode", new Boolean(oldValue), new Boolean(
        allowUnicode));
    propChange();
  }

  /**
   * @param autoParse
   *          boolean
   */
  public void setAutoParse(boolean autoParse) {
    // No propChange here because the document does not receive this flag.
    boolean oldValue = fieldAutoParse;
    fieldAutoParse = autoParse;
    firePropertyChange("autoParse", new Boolean(oldValue),
        new Boolean(autoParse));
  }

  /**
   * @param delStr
   *          java.lang.String
   */
  public void setDelStr(String delStr) {
    String oldValue = m_DelStr;
    m_DelStr = delStr;
    firePropertyChange("delStr", oldValue, delStr);
    propChange();
  }

  @Override
  public void setEditable(boolean bEditable) {
	  // Editing and enabling both recolour the background from the look-and-feel keys.
	  super.setEditable(bEditable);
	  setUseBackground(bEditable);
  }
  
  @Override
  public void setEnabled(boolean bEnable) {
	  super.setEnabled(bEnable);
	  setUseBackground(bEnable);
  }

  /**
   * 设置最大最小值的比较方式
   * 
   * @param equalMode
   *          int
   */
  public void setEqualMode(int equalMode) {
    // Values outside the four mode constants are stored as is; Checkor then applies no bound test.
    int oldValue = fieldEqualMode;
    fieldEqualMode = equalMode;
    firePropertyChange("equalMode", new Integer(oldValue), new Integer(
        equalMode));
    propChange();
  }

  /**
   * 设置固定文本域字符型
   * 
   * @param fixText
   *          java.lang.String
   */
  public void setFixText(String fixText) {
    // setText runs first, so the prefix goes through type parsing and fieldFixTextLen is reset to
    // 0 before the new length is taken.
    String oldValue = fieldFixText;
    fieldFixText = fixText;
    setText(fixText);
    firePropertyChange("fixText", oldValue, fixText);

    // This is read after setText, which has already reset the length to 0. The length counts
    // characters, as the document and Escape use it.
    int iOldValue = fieldFixTextLen;
    if (fixText != null)
      fieldFixTextLen = fixText.length();
    else
      fieldFixTextLen = 0;

    if (fieldFixTextLen != iOldValue) {
      firePropertyChange("fixTextLen", iOldValue, fieldFixTextLen);
      propChange();
    }
  }

  /**
   * 设置固定文本域字符型
   * 
   * @param fixText
   *          java.lang.String
   * @param fixTextLen
   *          int
   */
  public void setFixText(String fixText, int fixTextLen) {
    // Because setText zeroes the length, setFixText("AB-", 3) compares 0 with 3, then stores 3,
    // fires fixTextLen and updates the document.
    String oldValue = fieldFixText;
    fieldFixText = fixText;
    setText(fixText);
    firePropertyChange("fixText", oldValue, fixText);

    if (fixTextLen < 0) {
      fixTextLen = 0;
    }
    if (fieldFixTextLen != fixTextLen) {
      int iOldValue = fieldFixTextLen;
      fieldFixTextLen = fixTextLen;
      firePropertyChange("fixTextLen", iOldValue, fixTextLen);
      propChange();
    }
  }

  /**
   * 设置固定文本域长度
   * 
   * @param fixTextLen
   *          int
   */
  public void setFixTextLen(int fixTextLen) {
    // Negative lengths become 0; events and propChange run only on a real change.
    if (fixTextLen < 0) {
      fixTextLen = 0;
    }
    if (fieldFixTextLen != fixTextLen) {
      int oldValue = fieldFixTextLen;
      fieldFixTextLen = fixTextLen;
      firePropertyChange("fixTextLen", oldValue, fixTextLen);
      propChange();
    }
  }

  /**
   * @param lineStyle
   *          boolean
   */
  public void setLineStyle(boolean lineStyle) {
    // Updates the existing border in place instead of rebuilding it.
    boolean oldValue = m_LineStyle;
    m_LineStyle = lineStyle;
    firePropertyChange("lineStyle", new Boolean(oldValue), new Boolean(
        lineStyle));
    ((UITextFieldResource) getBorder()).setLineStyle(lineStyle);
  }

  /**
   * @param maxLength
   *          int
   */
  public void setMaxLength(int maxLength) {
    // No check is made here; zero or negative values go straight to the document.
    int oldValue = m_MaxLength;
    m_MaxLength = maxLength;
    firePropertyChange("maxLength", new Integer(oldValue),
        new Integer(maxLength));

    propChange();
  }

  /**
   * 设置最大值
   * 
   * @param maxValue
   *          double
   */
  public void setMaxValue(double maxValue) {
    // Bounds are only stored and forwarded; the shown text is not re-checked until the next focus
    // loss.
    double oldValue = fieldMaxValue;
    fieldMaxValue = maxValue;
    firePropertyChange("maxValue", new Double(oldValue), new Double(maxValue));
    propChange();
  }

  /**
   * 设置最大值
   * 
   * @param maxValue
   *          int
   */
  public void setMaxValue(int maxValue) {
    // The int overload widens and delegates so both paths fire the same event.
    setMaxValue((double) maxValue);
  }

  /**
   * 设置最小值
   * 
   * @param minValue
   *          double
   */
  public void setMinValue(double minValue) {
    double oldValue = fieldMinValue;
    fieldMinValue = minValue;
    firePropertyChange("minValue", new Double(oldValue), new Double(minValue));
    propChange();
  }

  /**
   * 设置最小值
   * 
   * @param minValue
   *          int
   */
  public void setMinValue(int minValue) {
    setMinValue((double) minValue);
  }

  /**
   * @param numPoint
   *          int
   */
  public void setNumPoint(int numPoint) {
    // Negative input is flipped, so -2 stores 2, while the event reports -2 as given; the current
    // text is not reformatted.
    int oldValue = m_NumPoint;
    if (numPoint < 0)
      m_NumPoint = -numPoint;
    else
      m_NumPoint = numPoint;
    firePropertyChange("numPoint", new Integer(oldValue),
        new Integer(numPoint));
    propChange();
  }

  @Override
  public void setText(String value) {
	setToolTip(value);
	
    // The raw value is stored before any formatting so that getText and focus gain can return it;
    // TextDbl stores it rounded to numPoint below, so the document accepts it on focus gain.
    setFieldText(value);

    // Replacing the text drops fixed-prefix protection.
    if (fieldFixTextLen > 0) {
      fieldFixTextLen = 0;
      propChange();
    }
    // Formatting runs only with auto-parse on and non-blank text.
    if (isAutoParse() && value != null && value.trim().length() > 0) {
      try {
        // A value Long.parseLong rejects, such as "12.5", lands in the catch below, which clears
        // and then shows the text as given.
        if (getTextType().equals("TextInt"))
          setNumberShowText(Long.parseLong(value) + "");
        else if (getTextType().equals("TextDbl")) {
          try {
            // The rounded string replaces the stored raw value; if the string constructor fails,
            // the double is shown unrounded and fieldText keeps the input.
            UFDouble ufd = new UFDouble(value, -m_NumPoint);
            setFieldText(ufd.toString());
            setNumberShowText(ufd.toString());
          } catch (Exception e) {
            setNumberShowText(Double.parseDouble(value) + "");
          }
        } else if (getTextType().equals("TextDate")) {
          // Dates here use UFDate validation, unlike the shortcut parsing used on focus loss;
          // invalid input is cleared.
          String sTemp = UFDate.getValidUFDateString(value);
          super.setText(sTemp == null ? "" : sTemp);
        } else if (getTextType().equals("TextTime")) {
          String sTemp = UFTime.getValidUFTimeString(value);
          super.setText(sTemp == null ? "" : sTemp);
        } else if (getTextType().equals("TextDateTime")) {
          String sTemp = UFDateTime.getValidUFDateTimeString(value);
          super.setText(sTemp == null ? "" : sTemp);
        } else
          super.setText(value);
      } catch (Exception exc) {
        super.setText("");
        super.setText(value);
      }
    } else
      super.setText(value);
  }
  
  /**
   * 设置编辑框下方提示文本
   * @param value
   */
	private void setToolTip(String value) {
		// Empty text removes the tooltip rather than showing a blank one.
		if (StringUtil.isEmpty(value))
			setToolTipText(null);
		else
			setToolTipText(value);
	}

  /**
   * @param textType
   *          java.lang.String
   */
  public void setTextType(java.lang.String textType) {
    // Also called by setNumberShowText to switch temporarily to TextStr, which fires property
    // changes.
    String oldValue = m_TextType;
    m_TextType = textType;

    // TextInt overwrites any earlier bounds with the int range, so set bounds after the type.
    if (m_TextType.equalsIgnoreCase("TextInt")) {
      setMaxValue(Integer.MAX_VALUE);
      setMinValue(Integer.MIN_VALUE);
    }
    if (m_TextType.equalsIgnoreCase("TextDbl")) {
    }

    // Numeric types are right-aligned; other types keep the previous alignment and length limit.
    if (m_TextType.equals("TextDbl") || m_TextType.equals("TextInt")) {
      this.setHorizontalAlignment(RIGHT);
    }
    if (m_TextType.equalsIgnoreCase("TextDate")) {
      this.setMaxLength(10);
    }
    if (m_TextType.equalsIgnoreCase("TextTime")) {
      this.setMaxLength(8);
    }
    if (m_TextType.equalsIgnoreCase("TextDateTime")) {
      this.setMaxLength(19);
    }
    firePropertyChange("textType", oldValue, textType);
    propChange();
  }

  /**
   * @param timerFlag
   *          boolean
   */
  private synchronized void setTimerFlag(boolean timerFlag) {
    // Clearing stops the timer and detaches the listener so nothing is replayed; setting adds one
    // listener if none exists and restarts, giving a fresh 400 ms.
    this.timerFlag = timerFlag;
    if (this.timerFlag == false) {
      timer.stop();
      if (keyActionListener != null) {
        timer.removeActionListener(keyActionListener);
        keyActionListener = null;
      }
    } else {
      if (keyActionListener == null)
        timer.addActionListener(keyActionListener = new KeyActionListener());
      timer.restart();
    }
  }
  
  /**
   * 根据编辑状态设置背景颜色
   * @param bUseable
   */
  private void setUseBackground(boolean bUseable){
	  // Colours come from UIManager so they follow the look and feel.
	  if(bUseable)
		  setBackground((UIManager.getColor("TextField.background")));
	  else
		  setBackground((UIManager.getColor("TextField.inactiveBackground")));
  }

  /**
   * @param e
   *          java.awt.event.ActionEvent
   */
  private void timerActionPerformed(java.awt.event.ActionEvent e) {
    // Replays the held '/' through the superclass, bypassing processKeyEventBefore so it is not
    // held again, then clears the flag.
    if (isTimerFlag()) {
      super.processKeyEvent(timer.getKeyEvent());
      setTimerFlag(false);
    }
  }

  protected boolean processKeyBind(javax.swing.KeyStroke ks, KeyEvent e,
      int condition, boolean pressed) {
    // Passes straight to Swing's processKeyBinding and returns its result.
    boolean result = super.processKeyBinding(ks, e, condition, pressed);
    return result;
  }

  public boolean isSelectallWhenFocus() {
    return selectallWhenFocus;
  }

  public void setSelectallWhenFocus(boolean selectallWhenFocus) {
    this.selectallWhenFocus = selectallWhenFocus;
  }
  
  protected void registerKey() {
    // Bindings fire on key press while this field has focus; F9 and F10 share one action, and F7
    // is not bound.
    InputMap map = getInputMap(WHEN_FOCUSED);
    ActionMap am = getActionMap();

    String key = ShortCutKeyAction.KEY_CALCULATOR;
    map.put(KeyStroke.getKeyStroke(ShortCutKeyAction.VK_F9, 0, false), key);
    map.put(KeyStroke.getKeyStroke(ShortCutKeyAction.VK_F10, 0, false), key);
    am.put(key, new ShortCutKeyAction(ShortCutKeyAction.VK_F9));

    key = ShortCutKeyAction.KEY_CALENDAR;
    map.put(KeyStroke.getKeyStroke(ShortCutKeyAction.VK_F8, 0, false), key);
    am.put(key, new ShortCutKeyAction(ShortCutKeyAction.VK_F8));

    key = ShortCutKeyAction.KEY_FOCUS_TRANSFER;
    map.put(KeyStroke.getKeyStroke(ShortCutKeyAction.VK_ENTER, 0, false), key);
    am.put(key, new ShortCutKeyAction(ShortCutKeyAction.VK_ENTER));

    key = ShortCutKeyAction.KEY_ESCAPE;
    map.put(KeyStroke.getKeyStroke(ShortCutKeyAction.VK_ESCAPE, 0, false), key);
    am.put(key, new ShortCutKeyAction(ShortCutKeyAction.VK_ESCAPE));
  }

  class ShortCutKeyAction extends AbstractAction {
    /**
     * Selects the branch in actionPerformed.
     */
    int keycode = -1;

    static final int VK_ENTER = KeyEvent.VK_ENTER;

    static final int VK_ESCAPE = KeyEvent.VK_ESCAPE;



    static final int VK_F7 = KeyEvent.VK_F7;

    static final int VK_F8 = KeyEvent.VK_F8;

    static final int VK_F9 = KeyEvent.VK_F9;

    static final int VK_F10 = KeyEvent.VK_F10;

    static final String KEY_CALCULATOR = "showCalculator";

    static final String KEY_CALENDAR = "showCalendar";

    static final String KEY_FOCUS_TRANSFER = "transFocus";



    static final String KEY_ESCAPE = "escape";

    public ShortCutKeyAction(int keycode) {
      this.keycode = keycode;
    }

    public void actionPerformed(ActionEvent e) {

      // Disabled or read-only fields ignore all these keys.
      if (!UITextField.this.isEnabled() || !isEditable())
        return;

      switch (keycode)
      {
      case VK_ENTER:
        // Focus moves first, then action listeners fire.
        focusNextComponent();
        fireActionPerformed();
        break;
      case VK_ESCAPE:
        doEsc();
        break;

      case VK_F9:
      case VK_F10:
        // 计算器
        showCalculator();
        break;
      case VK_F7:
        break;

      // 日历
      case VK_F8:
        showCalendar();
        break;
      default:
        break;
      }
    }

    private void focusNextComponent() {
      Component parent = UITextField.this.getParent();
      // Inside a JTable, or a reference pane in a table, focus is left to the table.
      if (parent instanceof JTable
          || (parent instanceof IUIRefPane && parent.getParent() instanceof JTable))
        return;

      FocusUtils.focusNextComponent(UITextField.this);
    }

    private void doEsc() {

      // With fixed length 3, "AB-123" becomes "AB-"; with "AB" the prefix becomes "AB" and the
      // length 2, since setFixText(String) takes the length of the kept text.
      if (UITextField.this.getFixTextLen() != 0 && UITextField.this.getText() != null) {
        // Escape keeps only the fixed prefix, or the whole text where it is shorter. With no fixed
        // prefix, the field is cleared.
        UITextField.this.setFixText(UITextField.this.getText().substring(0,
            Math.min(UITextField.this.getFixTextLen(), UITextField.this.getText().length())));
      } else {
        UITextField.this.setText("");
      }

    }

    private void showCalendar() {
      // Only date and date-time fields respond; date-time gets " 00:00:00" appended, and
      // cancelling leaves the text.
      if (m_TextType.equalsIgnoreCase("TextDate")
          || m_TextType.equalsIgnoreCase("TextDateTime")) {
        UICalendar calendar = new UICalendar(getParent(), "", "");
        if (calendar.showModal() == UICalendar.ID_OK) {
          if (m_TextType.equalsIgnoreCase("TextDateTime")) {
            UITextField.this.setText(calendar.getCalendarString() + " 00:00:00");
          } else {
            UITextField.this.setText(calendar.getCalendarString());
          }
        }
        calendar.destroy();
      }

    }

    private void showCalculator() {
      if (m_TextType.equalsIgnoreCase("TextInt")
          || m_TextType.equalsIgnoreCase("TextDbl")) {
        UICalculator calculator;
        String input = UITextField.this.getText();
        double d = 0;
        try {
          d = Double.valueOf(input).doubleValue();

        } catch (Exception exc) {

          d = 0.0;
        }
        if (input.equals(""))
          calculator = new UICalculator(getParent());
        else
          calculator = new UICalculator(getParent(), d);

        calculator.showModal();
        if (calculator.processCheck()) {
         
          double result = calculator.getResultData();
          UFDouble ufd = null;
          if (m_TextType.equalsIgnoreCase("TextDbl")) {
            ufd = new UFDouble(result, -getNumPoint());
            UITextField.this.setText(ufd.toString());
          } else {
            ufd = new UFDouble(result, 0);
            UITextField.this.setText(ufd.intValue() + "");
          }
        }
      }
    }
  }

public boolean isSingleQuoteInputEnabled() {
	return singleQuoteInputEnabled;
}

/**
 * Both the field and the document are updated so the key filter and the document agree.
 */
public void setSingleQuoteInputEnabled(boolean singleQuoteInputEnabled) {
	this.singleQuoteInputEnabled = singleQuoteInputEnabled;
	((UITextDocument) getDocument()).setSingleQuoteInputEnabled(
			singleQuoteInputEnabled);
}
	
	/**
	 * 得到<code>numShowType</code>属性值
	 * 
	 * @return <code>numShowType</code>属性值
	 */
	public int getNumShowType() {
		return numShowType;
	}
	/**
	 * 为<code>numShowType</code>赋值
	 * 
	 * @param numShowType
	 *            要赋给<code>numShowType</code>的值
	 */
	public void setNumShowType(int numShowType) {
		// The current text is re-set, format show is turned on, then the shown text is formatted
		// unless setText already did; the flag stays true afterwards.
		this.numShowType = numShowType;
		if (getText() != null && getText().trim().length() > 0) {
			setText(getText());
		}
		
		// 需要修改原始文本内容，以便重新进行格式化
		this.setFormatShow(true);
		// Text that setText has just formatted is not formatted again.
		if (!isFormatStr())
			setFormatString(true);
	}
	
	
	/**
	 * Raw value store read by getText, focus gain and focus loss.
	 */
	private String getFieldText() {
		return fieldText;
	}
	private void setFieldText(String fieldText) {
		this.fieldText = fieldText;
	}
	/**
	 * Without format show the text is shown directly. Otherwise the type becomes TextStr so the
	 * document accepts commas, and the limit grows by the comma count: "1,234,567" splits into 3
	 * parts, adding 2.
	 */
	private void setNumberShowText(String text) {
	    if (isFormatShow == false) {
	    	super.setText(text);
	    	return;
	    }
	    
	    String originTextType = getTextType();
	      
	    String formatText = handleFormatNumShow.getFormatNumberStr(text);
	
	    /*
	     * 格式化后会多出“,”字符，可能超出最大长度限制，导致数据不能显示，
	     * 故需要按“,”的个数临时扩展字符显示范围。
	     */
	    setTextType("TextStr");//之所以用字符型, 是因为在修改 max Length之前可能需要用到以前的TextType.
	    int originMaxLength = this.m_MaxLength;
	    int number = formatText.split(",").length - 1;
	    this.setMaxLength(m_MaxLength + number);

  	
	    super.setText(formatText);
	    // The shown text is no longer the value, so a focus loss reads the stored raw text.
	    setFormatStr(true);
	    // The fields are restored directly, without events, and propChange pushes the original
	    // limits back to the document.
	    this.m_TextType = originTextType;
	    this.m_MaxLength = originMaxLength;  	
	    propChange();

}

  @Override
  public String getText() {
    // Numeric fields with format show return the stored raw text, so callers never see grouping or
    // parentheses.
    if (isFormatShow() == true
        && (getTextType().equals("TextInt") || getTextType().equals("TextDbl"))) {
      return getFieldText();
    }
    return super.getText();
  }

	/**
	 * 得到<code>negativeNumShowType</code>属性值
	 * 
	 * @return <code>negativeNumShowType</code>属性值
	 */
	public int getNegativeNumShowType() {
		return negativeNumShowType;
	}

	/**
	 * 为<code>negativeNumShowType</code>赋值
	 * 
	 * @param negativeNumShowType
	 *            要赋给<code>negativeNumShowType</code>的值
	 */
	public void setNegativeNumShowType(int negativeNumShowType) {
		// Only turns on format show; the new style applies at the next formatting.
		this.negativeNumShowType = negativeNumShowType;
		
		// 需要修改原始文本内容，以便重新进行格式化
		this.setFormatShow(true);
	}

	/**
	 * @return 返回 isFormatShow。
	 */
	public boolean isFormatShow() {
		return isFormatShow;
	}

	/**
	 * @param isFormatShow
	 *            要设置的 isFormatShow。
	 */
	public void setFormatShow(boolean isFormatShow) {
		// Controls whether setNumberShowText formats and getText returns raw text.
		this.isFormatShow = isFormatShow;
	}


	/**
	 * @see java.awt.Component#setPreferredSize(java.awt.Dimension)
	 */
	@Override
	public void setPreferredSize(Dimension preferredDimension) {
		// The recorded size supplies the fixed height for setBounds.
		super.setPreferredSize(preferredDimension);
		defaultDimension = preferredDimension;
	}

	/**
	 * @see java.awt.Component#setBounds(int, int, int, int)
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {

		// Without adjustHight the height is forced; a 100x40 request with default height 20 gives
		// 100x20.
		if (isAdjustHight()) {
			super.setBounds(x, y, width, height);
		} else {
			super.setBounds(x, y, width, defaultDimension.height);
		}
	}

	/**
	 * @see java.awt.Component#setBounds(java.awt.Rectangle)
	 */
	@Override
	public void setBounds(Rectangle rectangle) {

		if (isAdjustHight()) {
			super.setBounds(rectangle);
		} else {
			// A copy is changed so the caller's rectangle stays untouched.
			Rectangle rec = new Rectangle(rectangle);
			rec.height = defaultDimension.height;
			super.setBounds(rec);
		}
	}

	/**
	 * 指示是否已经被格式化
	 * @return 如果已经被格式化返回<code>true</code>；否则返回<code>false</code>。
	 */
	private boolean isFormatStr() {
		// True while the shown text is a formatted display rather than the raw value.
		return isFormatStr;
	}
	/**
	 * 指定本文本域是否已经被格式化
	 * @param isFormatStr 本文本域是否已经被格式化。
	 */
	private void setFormatStr(boolean isFormatStr) {
		this.isFormatStr = isFormatStr;
	}
	
	/**
	 * 进行内容存储，以便编辑的时候显示的是非格式化的内容。
	 */
	protected void backupTextValue() {
		// Trimmed shown text becomes the raw value that focus gain restores.
		String value = super.getText().trim();
		setFieldText(value);
	}

	/**
	 * <p>功能描述：右键菜单构造器</p>
	 *
	 *
	 */
	class PopMenuBuilder {
		/**
		 * <p>功能描述：装载右键菜单</p>
		 * @return
		 */
		public UIPopupMenu loadPopMenu() {
			// Text actions from DefaultEditorKit act on the text component that last had focus.
			UIPopupMenu popMenu = new UIPopupMenu();
			popMenu.add(loadMenuItem(null, "copy", new DefaultEditorKit.CopyAction()));
			popMenu.add(loadMenuItem(null, "paste", new DefaultEditorKit.PasteAction()));
			popMenu.add(loadMenuItem(null, "cut", new DefaultEditorKit.CutAction()));
			return popMenu;
		}

		/**
		 * <p>功能描述：装载菜单项</p>
		 * @param resID
		 * @param itemName
		 * @param action
		 * @return
		 */
		private UIMenuItem loadMenuItem(String resID, String itemName,
				AbstractAction action) {
			// The item label is the item name as given.
			UIMenuItem item = new UIMenuItem(itemName);
			item.addActionListener(action);
			return item;
		}
	}

	  /**
	 * 数值校验不通过时的操作方式
	 */
	public int getVerifyNumberMinValueInvalidType() {
		// Chooses what verifyInvalidOperation does on a failed check.
		return verifyNumberMinValueInvalidType;
	}

	/**
	 * 指定数值校验不通过时的操作方式
	 */
	public void setVerifyNumberMinValueInvalidType(
			int verifyNumberMinValueInvalidType) {
		this.verifyNumberMinValueInvalidType = verifyNumberMinValueInvalidType;
	}

	/**
	 * @return 返回 adjustHight。
	 */
	public boolean isAdjustHight() {
		return adjustHight;
	}
	/**
	 * @param adjustingBounds 要设置的 adjustHight。
	 */
	public void setAdjustHight(boolean adjustingBounds) {
		// When true, setBounds accepts the requested height.
		this.adjustHight = adjustingBounds;
	}
}
