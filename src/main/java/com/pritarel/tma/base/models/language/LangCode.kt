/*
 * Language constants whose value holds a code string, which can differ from the constant's name.
 */
package com.pritarel.tma.base.models.language

enum class LangCode(val value: String) {
    EN("en"),
    ES("es"),
    RO("ro"),
    RU("ru"),
    ENHK("enHK"),
    ZHCN("zhHans"),
    ZHHK("zhHK"),
    ZHTW("zhTW"),
    JAJP("jaJP"),
    KOKR("koKR"),
    HY("hy"),
    IT("it"),
    FR("fr"),
    DE("de")
}
