/*
 * Three public static final String constants carry one HTML privacy text apiece, and the class has
 * no methods or mutable state, so no call order or setup is needed before reading a field. A
 * caller picks the field for the locale it wants and hands that string to an HTML-capable view.
 * Nothing here chooses a locale at run time or falls back when one is missing; that choice sits
 * with whoever reads these fields. Each value is a constant expression of equal content, so the
 * language interns it, and CS == EN_GB and EN_GB == DE hold as well as equals. Once any one
 * literal is edited and differs, those identity checks become false.
 */
package com.ma.pontus.util.DataLegal;

/**
 * Privacy policy HTML for each supported locale; every locale shows the same Korean text.
 */

public class Privacy {

    /**
     * An HTML fragment with no html or body wrapper, so whatever shows it must parse HTML. A plain
     * text view would print the tags and the entities (&nbsp;, &lsquo;, &rsquo;) literally. Each
     * numbered heading is its own ol holding a single li, and the start attribute carries the
     * count across the separate lists: 1 for the first (by default), then 2 through 7. If a
     * section is inserted, its list needs the next start value and every later start must go up by
     * one. A list left without start would show 1 again. Paragraphs holding only &nbsp; are
     * spacers between blocks; an empty p would usually render with no height and the gap would
     * vanish. The trailing \n on each piece is plain whitespace to an HTML renderer and does not
     * change the layout, so the last piece can go without one. The value is a constant expression
     * built from literals with +, so code that reads it holds the text as fixed when that code was
     * built. After an edit, rebuild the readers as well as this class.
     */
    public static final String CS =
            "<p>PONTUS HUD\uc571(\uc548\ub4dc\ub85c\uc774\ub4dc) \uac1c\uc778\uc815\ubcf4 \ucde8\uae09\ubc29\uce68</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>\uc608\uc2dc\ud68c\uc0ac\ub294(\uc774\ud558&rsquo;\ud68c\uc0ac&rsquo;) \uace0\uac1d\ub2d8\uc758 \uac1c\uc778\uc815\ubcf4\ub97c \uc911\uc2dc\ud558\uba70, &lsquo;\uc815\ubcf4\ud1b5\uc2e0\ub9dd \uc774\uc6a9\ucd09\uc9c4 \ubc0f \uc815\ubcf4\ubcf4\ud638&rsquo;\uc5d0 \uad00\ud55c \ubc95\ub960\uc744 \uc900\uc218\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>\ud68c\uc0ac\uc5d0\uc11c\ub294 \ub2e4\uc74c\uc758 \ubaa9\uc801\uc744 \uc704\ud558\uc5ec \uac1c\uc778\uc815\ubcf4\ub97c \ucc98\ub9ac\ud558\uace0 \uc788\uc73c\uba70, \ub2e4\uc74c\uc758 \ubaa9\uc801 \uc774\uc678\uc758 \uc6a9\ub3c4\ub85c\ub294 \uc774\uc6a9\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol>\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \uc218\uc9d1 \ubc0f \uc774\uc6a9\ubaa9\uc801</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;&nbsp; -. PONTUS HUD \uc571\uc5d0\uc11c\ub294 \ud68c\uc6d0\uac00\uc785\uc744 \ubc1b\uc9c0 \uc54a\uae30 \ub54c\ubb38\uc5d0 \uac1c\uc778\uc815\ubcf4\ub97c \uc218\uc9d1\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"2\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \ubcf4\uc720 \ubc0f \uc774\uc6a9\uae30\uac04</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uc774\uc6a9\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"3\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \uc218\uc9d1\ubc29\ubc95</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \ubcf4\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"4\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \ud30c\uae30 \uc808\ucc28 \ubc0f \ubc29\ubc95</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uc218\uc9d1, \uc774\uc6a9, \ubcf4\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"5\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \uacf5\uc720 \ubc0f \uc81c 3\uc790 \uc81c\uacf5</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uacf5\uc720 \ubc0f \uc81c 3\uc790\uc5d0\uac8c \uc81c\uacf5\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"6\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc5d0 \uad00\ud55c \ubbfc\uc6d0\uc11c\ube44\uc2a4</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;\ud68c\uc0ac\ub294 \uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\uc5d0 \uad00\ub828 \uc5c5\ubb34\ub97c \ucd1d\uad04\ud574\uc11c \ucc45\uc784\uc9c0\uace0, \uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\uc640 \uad00\ub828\ud55c \uc815\ubcf4\uc8fc\uccb4\uc758 \ubd88\ub9cc\ucc98\ub9ac</p>\n" +
                    "<p>&nbsp;\ubc0f \ud53c\ud574\uad6c\uc81c \ub4f1\uc744 \uc704\ud558\uc5ec \uc544\ub798\uc640 \uac19\uc774 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\ucc45\uc784\uc790\ub97c \uc9c0\uc815\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>-. \uace0\uac1d\uc11c\ube44\uc2a4 \ub2f4\ub2f9\ubd80\uc11c \ubc0f \ucc45\uc784\uc790 : \uc608\uc2dc\ud68c\uc0ac\u321c</p>\n" +
                    "<p>-. \uc804\ud654\ubc88\ud638 : 1500-0000</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>PONTUS&nbsp; HUD\uc571\uc744 \uc774\uc6a9\ud558\uc2dc\uba74\uc11c \ubc1c\uc0dd\ud55c \ubaa8\ub4e0 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\uad00\ub828 \ubb38\uc758, \ubd88\ub9cc\ucc98\ub9ac, \ud53c\ud574\uad6c\uc81c \ub4f1\uc5d0 \uad00\ud55c \uc0ac\ud56d\uc744 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\ucc45\uc784\uc790 \ubc0f \ub2f4\ub2f9\ubd80\uc11c\ub85c \ubb38\uc758\ud558\uc2e4 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \ud68c\uc0ac\ub294 \uc815\ubcf4\uc8fc\uccb4\uc758 \ubb38\uc758\uc5d0 \ub300\ud574 \uc9c0\uccb4\uc5c6\uc774 \ub2f5\ubcc0 \ubc0f \ucc98\ub9ac\ud574\ub4dc\ub9b4 \uac83\uc785\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"7\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\ubc29\uce68 \ubcc0\uacbd</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;\uc774 \uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68\uc740 \uc2dc\ud589\uc77c\ub85c\ubd80\ud130 \uc801\uc6a9\ub418\uba70, \ubc95\ub839 \ubc0f \ubc29\uce68\uc5d0 \ub530\ub978 \ubcc0\uacbd\ub0b4\uc6a9\uc758 \ucd94\uac00, \uc0ad\uc81c \ubc0f \uc815\uc815\uc774 \uc788\ub294 \uacbd\uc6b0\uc5d0\ub294 \ubcc0\uacbd\uc0ac\ud56d\uc758 \uc2dc\ud589 7\uc77c \uc804\ubd80\ud130 \uacf5\uc9c0\uc0ac\ud56d\uc744 \ud1b5\ud558\uc5ec \uace0\uc9c0\ud560 \uac83\uc785\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ul>\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68 \uc2dc\ud589\uc77c\uc790 2018-08-27</li>\n" +
                    "</ul>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>&nbsp;</p>";


    /**
     * Character for character the same text as CS, kept as a separate literal rather than a
     * reference to CS. An edit made to one locale must be copied into CS, EN_GB and DE by hand, or
     * the locales will show different policies. The same HTML rules apply here: one single-item ol
     * per heading with continuing start values 2 to 7, &nbsp; paragraphs as spacers, and a
     * fragment that needs an HTML-aware view.
     */
    public static final String EN_GB =
            "<p>PONTUS HUD\uc571(\uc548\ub4dc\ub85c\uc774\ub4dc) \uac1c\uc778\uc815\ubcf4 \ucde8\uae09\ubc29\uce68</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>\uc608\uc2dc\ud68c\uc0ac\ub294(\uc774\ud558&rsquo;\ud68c\uc0ac&rsquo;) \uace0\uac1d\ub2d8\uc758 \uac1c\uc778\uc815\ubcf4\ub97c \uc911\uc2dc\ud558\uba70, &lsquo;\uc815\ubcf4\ud1b5\uc2e0\ub9dd \uc774\uc6a9\ucd09\uc9c4 \ubc0f \uc815\ubcf4\ubcf4\ud638&rsquo;\uc5d0 \uad00\ud55c \ubc95\ub960\uc744 \uc900\uc218\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>\ud68c\uc0ac\uc5d0\uc11c\ub294 \ub2e4\uc74c\uc758 \ubaa9\uc801\uc744 \uc704\ud558\uc5ec \uac1c\uc778\uc815\ubcf4\ub97c \ucc98\ub9ac\ud558\uace0 \uc788\uc73c\uba70, \ub2e4\uc74c\uc758 \ubaa9\uc801 \uc774\uc678\uc758 \uc6a9\ub3c4\ub85c\ub294 \uc774\uc6a9\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol>\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \uc218\uc9d1 \ubc0f \uc774\uc6a9\ubaa9\uc801</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;&nbsp; -. PONTUS HUD \uc571\uc5d0\uc11c\ub294 \ud68c\uc6d0\uac00\uc785\uc744 \ubc1b\uc9c0 \uc54a\uae30 \ub54c\ubb38\uc5d0 \uac1c\uc778\uc815\ubcf4\ub97c \uc218\uc9d1\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"2\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \ubcf4\uc720 \ubc0f \uc774\uc6a9\uae30\uac04</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uc774\uc6a9\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"3\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \uc218\uc9d1\ubc29\ubc95</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \ubcf4\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"4\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \ud30c\uae30 \uc808\ucc28 \ubc0f \ubc29\ubc95</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uc218\uc9d1, \uc774\uc6a9, \ubcf4\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"5\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \uacf5\uc720 \ubc0f \uc81c 3\uc790 \uc81c\uacf5</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uacf5\uc720 \ubc0f \uc81c 3\uc790\uc5d0\uac8c \uc81c\uacf5\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"6\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc5d0 \uad00\ud55c \ubbfc\uc6d0\uc11c\ube44\uc2a4</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;\ud68c\uc0ac\ub294 \uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\uc5d0 \uad00\ub828 \uc5c5\ubb34\ub97c \ucd1d\uad04\ud574\uc11c \ucc45\uc784\uc9c0\uace0, \uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\uc640 \uad00\ub828\ud55c \uc815\ubcf4\uc8fc\uccb4\uc758 \ubd88\ub9cc\ucc98\ub9ac</p>\n" +
                    "<p>&nbsp;\ubc0f \ud53c\ud574\uad6c\uc81c \ub4f1\uc744 \uc704\ud558\uc5ec \uc544\ub798\uc640 \uac19\uc774 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\ucc45\uc784\uc790\ub97c \uc9c0\uc815\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>-. \uace0\uac1d\uc11c\ube44\uc2a4 \ub2f4\ub2f9\ubd80\uc11c \ubc0f \ucc45\uc784\uc790 : \uc608\uc2dc\ud68c\uc0ac\u321c</p>\n" +
                    "<p>-. \uc804\ud654\ubc88\ud638 : 1500-0000</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>PONTUS&nbsp; HUD\uc571\uc744 \uc774\uc6a9\ud558\uc2dc\uba74\uc11c \ubc1c\uc0dd\ud55c \ubaa8\ub4e0 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\uad00\ub828 \ubb38\uc758, \ubd88\ub9cc\ucc98\ub9ac, \ud53c\ud574\uad6c\uc81c \ub4f1\uc5d0 \uad00\ud55c \uc0ac\ud56d\uc744 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\ucc45\uc784\uc790 \ubc0f \ub2f4\ub2f9\ubd80\uc11c\ub85c \ubb38\uc758\ud558\uc2e4 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \ud68c\uc0ac\ub294 \uc815\ubcf4\uc8fc\uccb4\uc758 \ubb38\uc758\uc5d0 \ub300\ud574 \uc9c0\uccb4\uc5c6\uc774 \ub2f5\ubcc0 \ubc0f \ucc98\ub9ac\ud574\ub4dc\ub9b4 \uac83\uc785\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"7\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\ubc29\uce68 \ubcc0\uacbd</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;\uc774 \uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68\uc740 \uc2dc\ud589\uc77c\ub85c\ubd80\ud130 \uc801\uc6a9\ub418\uba70, \ubc95\ub839 \ubc0f \ubc29\uce68\uc5d0 \ub530\ub978 \ubcc0\uacbd\ub0b4\uc6a9\uc758 \ucd94\uac00, \uc0ad\uc81c \ubc0f \uc815\uc815\uc774 \uc788\ub294 \uacbd\uc6b0\uc5d0\ub294 \ubcc0\uacbd\uc0ac\ud56d\uc758 \uc2dc\ud589 7\uc77c \uc804\ubd80\ud130 \uacf5\uc9c0\uc0ac\ud56d\uc744 \ud1b5\ud558\uc5ec \uace0\uc9c0\ud560 \uac83\uc785\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ul>\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68 \uc2dc\ud589\uc77c\uc790 2018-08-27</li>\n" +
                    "</ul>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>&nbsp;</p>";

    /**
     * Third copy of the same markup as CS and EN_GB, with no reference between them. Its
     * structure: a title paragraph, two lead paragraphs, then seven numbered single-item lists,
     * each followed by body paragraphs. The sixth section splits its body across two p elements,
     * so it renders as two lines rather than one wrapped paragraph. A closing ul item follows the
     * seventh list; it shows a bullet and no number, so it does not shift the 1 to 7 count. Two
     * &nbsp; spacer paragraphs end the fragment, and the final piece has no trailing \n.
     */
    public static final String DE =
            "<p>PONTUS HUD\uc571(\uc548\ub4dc\ub85c\uc774\ub4dc) \uac1c\uc778\uc815\ubcf4 \ucde8\uae09\ubc29\uce68</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>\uc608\uc2dc\ud68c\uc0ac\ub294(\uc774\ud558&rsquo;\ud68c\uc0ac&rsquo;) \uace0\uac1d\ub2d8\uc758 \uac1c\uc778\uc815\ubcf4\ub97c \uc911\uc2dc\ud558\uba70, &lsquo;\uc815\ubcf4\ud1b5\uc2e0\ub9dd \uc774\uc6a9\ucd09\uc9c4 \ubc0f \uc815\ubcf4\ubcf4\ud638&rsquo;\uc5d0 \uad00\ud55c \ubc95\ub960\uc744 \uc900\uc218\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>\ud68c\uc0ac\uc5d0\uc11c\ub294 \ub2e4\uc74c\uc758 \ubaa9\uc801\uc744 \uc704\ud558\uc5ec \uac1c\uc778\uc815\ubcf4\ub97c \ucc98\ub9ac\ud558\uace0 \uc788\uc73c\uba70, \ub2e4\uc74c\uc758 \ubaa9\uc801 \uc774\uc678\uc758 \uc6a9\ub3c4\ub85c\ub294 \uc774\uc6a9\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol>\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \uc218\uc9d1 \ubc0f \uc774\uc6a9\ubaa9\uc801</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;&nbsp; -. PONTUS HUD \uc571\uc5d0\uc11c\ub294 \ud68c\uc6d0\uac00\uc785\uc744 \ubc1b\uc9c0 \uc54a\uae30 \ub54c\ubb38\uc5d0 \uac1c\uc778\uc815\ubcf4\ub97c \uc218\uc9d1\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"2\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \ubcf4\uc720 \ubc0f \uc774\uc6a9\uae30\uac04</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uc774\uc6a9\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"3\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \uc218\uc9d1\ubc29\ubc95</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \ubcf4\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"4\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc758 \ud30c\uae30 \uc808\ucc28 \ubc0f \ubc29\ubc95</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uc218\uc9d1, \uc774\uc6a9, \ubcf4\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"5\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \uacf5\uc720 \ubc0f \uc81c 3\uc790 \uc81c\uacf5</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;-. \uac1c\uc778\uc815\ubcf4\ub97c \uacf5\uc720 \ubc0f \uc81c 3\uc790\uc5d0\uac8c \uc81c\uacf5\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"6\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\uc5d0 \uad00\ud55c \ubbfc\uc6d0\uc11c\ube44\uc2a4</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;\ud68c\uc0ac\ub294 \uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\uc5d0 \uad00\ub828 \uc5c5\ubb34\ub97c \ucd1d\uad04\ud574\uc11c \ucc45\uc784\uc9c0\uace0, \uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\uc640 \uad00\ub828\ud55c \uc815\ubcf4\uc8fc\uccb4\uc758 \ubd88\ub9cc\ucc98\ub9ac</p>\n" +
                    "<p>&nbsp;\ubc0f \ud53c\ud574\uad6c\uc81c \ub4f1\uc744 \uc704\ud558\uc5ec \uc544\ub798\uc640 \uac19\uc774 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\ucc45\uc784\uc790\ub97c \uc9c0\uc815\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>-. \uace0\uac1d\uc11c\ube44\uc2a4 \ub2f4\ub2f9\ubd80\uc11c \ubc0f \ucc45\uc784\uc790 : \uc608\uc2dc\ud68c\uc0ac\u321c</p>\n" +
                    "<p>-. \uc804\ud654\ubc88\ud638 : 1500-0000</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>PONTUS&nbsp; HUD\uc571\uc744 \uc774\uc6a9\ud558\uc2dc\uba74\uc11c \ubc1c\uc0dd\ud55c \ubaa8\ub4e0 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\uad00\ub828 \ubb38\uc758, \ubd88\ub9cc\ucc98\ub9ac, \ud53c\ud574\uad6c\uc81c \ub4f1\uc5d0 \uad00\ud55c \uc0ac\ud56d\uc744 \uac1c\uc778\uc815\ubcf4 \ubcf4\ud638\ucc45\uc784\uc790 \ubc0f \ub2f4\ub2f9\ubd80\uc11c\ub85c \ubb38\uc758\ud558\uc2e4 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \ud68c\uc0ac\ub294 \uc815\ubcf4\uc8fc\uccb4\uc758 \ubb38\uc758\uc5d0 \ub300\ud574 \uc9c0\uccb4\uc5c6\uc774 \ub2f5\ubcc0 \ubc0f \ucc98\ub9ac\ud574\ub4dc\ub9b4 \uac83\uc785\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ol start=\"7\">\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\ubc29\uce68 \ubcc0\uacbd</li>\n" +
                    "</ol>\n" +
                    "<p>&nbsp;\uc774 \uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68\uc740 \uc2dc\ud589\uc77c\ub85c\ubd80\ud130 \uc801\uc6a9\ub418\uba70, \ubc95\ub839 \ubc0f \ubc29\uce68\uc5d0 \ub530\ub978 \ubcc0\uacbd\ub0b4\uc6a9\uc758 \ucd94\uac00, \uc0ad\uc81c \ubc0f \uc815\uc815\uc774 \uc788\ub294 \uacbd\uc6b0\uc5d0\ub294 \ubcc0\uacbd\uc0ac\ud56d\uc758 \uc2dc\ud589 7\uc77c \uc804\ubd80\ud130 \uacf5\uc9c0\uc0ac\ud56d\uc744 \ud1b5\ud558\uc5ec \uace0\uc9c0\ud560 \uac83\uc785\ub2c8\ub2e4.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<ul>\n" +
                    "<li>\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68 \uc2dc\ud589\uc77c\uc790 2018-08-27</li>\n" +
                    "</ul>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p>&nbsp;</p>";

}
