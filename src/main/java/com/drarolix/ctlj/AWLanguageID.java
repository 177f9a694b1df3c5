package com.drarolix.ctlj;

/**
 * Only constants; AWApplication.language defaults to 1033, which is AWLANGUAGE_ENUS.
 */
public final class AWLanguageID
{
    // Language identifiers
    public static final int AWLANGUAGE_NONE = 0x0000; // No strings
    public static final int AWLANGUAGE_ZHTW = 0x0404; // Chinese/Traditional Taiwan and Hong Kong
    public static final int AWLANGUAGE_ZHCN = 0x0804; // Chinese/Simplified PRC (Mainland)
    public static final int AWLANGUAGE_DADK = 0x0406; // Danish
    public static final int AWLANGUAGE_NLNL = 0x0413; // Dutch/Netherlands
    public static final int AWLANGUAGE_ENUS = 0x0409; // English/US
    public static final int AWLANGUAGE_ENGB = 0x0809; // English/UK
    public static final int AWLANGUAGE_FIFI = 0x040B; // Finnish/Finland
    public static final int AWLANGUAGE_FRFR = 0x040C; // French/France
    public static final int AWLANGUAGE_DEDE = 0x0407; // German/Germany
    public static final int AWLANGUAGE_ITIT = 0x0410; // Italian
    public static final int AWLANGUAGE_JPJP = 0x0411; // Japanese/Japan
    public static final int AWLANGUAGE_KRKR = 0x0412; // Korean/Korea
    public static final int AWLANGUAGE_NBNO = 0x0414; // Norwegian/B, Norway, (Norwegian Bokmal)
    public static final int AWLANGUAGE_PTBR = 0x0416; // Portuguese/Brazil
    public static final int AWLANGUAGE_PTPT = 0x0816; // Portuguese/Portugal
    public static final int AWLANGUAGE_ESES = 0x040A; // Spanish/Spain
    public static final int AWLANGUAGE_ESMX = 0x080A; // Spanish/Mexico
    public static final int AWLANGUAGE_SESE = 0x041D; // Swedish/Standard
    public static final int AWLANGUAGE_RURU = 0x0419; // Russian
    /**
     * 0xFFFF lies outside every language value above, so it cannot clash with a real language.
     */
    public static final int AWLANGUAGE_APPLICATION = 0xFFFF;      // Read string resources from application DB instead of built-in strings

    // Alias languages
    public static final int AWLANGUAGE_JAJP = AWLANGUAGE_JPJP;    // JP Japanese, Japan
    public static final int AWLANGUAGE_DKDK = AWLANGUAGE_DADK;    // DK Danish (Denmark)
    public static final int AWLANGUAGE_KOKR = AWLANGUAGE_KRKR;    // Korean,korea
    public static final int AWLANGUAGE_NONO = AWLANGUAGE_NBNO;    // NO Norwegian, Norway
}
