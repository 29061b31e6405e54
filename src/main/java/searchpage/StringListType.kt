package searchpage

import com.google.gson.reflect.TypeToken

/** The stored search history read as a list of words. */
class StringListType : TypeToken<List<String>>()

/** The stored search history read as an ordered set of words. */
class SetType : TypeToken<LinkedHashSet<String>>()
