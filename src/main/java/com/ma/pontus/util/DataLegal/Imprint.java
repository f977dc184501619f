/*
 * Holds one HTML fragment as a compile-time String constant; the class has no behaviour of its
 * own.
 */
package com.ma.pontus.util.DataLegal;

public class Imprint {
    /**
     * Paragraphs of bold text joined with '\n', using Java Unicode escapes for the text and HTML
     * entities such as &nbsp; and &gt;, so it reads correctly only through an HTML renderer; the
     * final &nbsp;-only paragraphs add blank space at the end.
     */
    public static final String EN_GB = "<p><strong>NOVA</strong></p>\n" +
            "<p><strong>[\uCF5C\uC13C\uD130] 1500-0000</strong></p>\n" +
            "<p><strong>[\uC6B4\uC601\uC2DC\uAC04] \uC624\uC804 9\uC2DC ~ \uC624\uD6C4 6\uC2DC</strong></p>\n" +
            "<p><strong>[A/S\uC13C\uD130]</strong></p>\n" +
            "<p><strong>&nbsp;\uB178\uBC14\uC804\uC790 \uD648\uD398\uC774\uC9C0(www.nova.example) -&gt; \uACE0\uAC1D\uC13C\uD130-&gt; A/S \uC811\uC218\uCC98\uB97C \uD655\uC778\uD558\uC138\uC694</strong></p>\n" +
            "<p><strong>&nbsp;</strong></p>\n" +
            "<p><strong>\uB178\uBC14</strong><strong>(NOVA)\uB294 \uB178\uBC14\uC804\uC790\u321C\uC758 \uC0C1\uD45C\uC785\uB2C8\uB2E4.</strong></p>\n" +
            "<p><strong>\uD504\uB85C\uADF8\uB7A8\uC758 \uBAA8\uB4E0 \uAD8C\uB9AC\uB294 \uC81C\uC870\uC6D0 \uBC0F \uD310\uB9E4\uC6D0\uC5D0 \uC788\uC73C\uBA70 \uC800\uC791\uAD8C\uBC95\uC5D0 \uB530\uB77C \uBCF4\uD638\uB429\uB2C8\uB2E4</strong><strong>.</strong></p>\n" +
            "<p><strong>&nbsp;</strong></p>\n" +
            "<p><strong>&nbsp;</strong></p>";
}
