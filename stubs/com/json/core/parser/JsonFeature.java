// Stand-in for the maker's JSON library (com.json.core): parser options; none change how the stand-in parses.
package com.json.core.parser;

public enum JsonFeature {
    AllowComment, AllowUnQuotedFieldNames, AllowSingleQuotes
}
