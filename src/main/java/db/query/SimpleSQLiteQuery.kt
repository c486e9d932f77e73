/*
 * Holds a fixed SQL string and an optional argument array as a SQLiteQuery. bindTo hands the
 * arguments to bindAll, which binds each one in order and picks the bind call from the value's
 * runtime type.
 */
package db.query

class SimpleSQLiteQuery @JvmOverloads constructor(
    private val query: String,
    private val bindArgs: Array<Any?>? = null,
) : SQLiteQuery {

    override fun getSql(): String {
        return query
    }

    override fun bindTo(statement: SQLiteProgram) {
        bindAll(statement, bindArgs)
    }

    companion object {
        fun bindAll(statement: SQLiteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing, so the SQL runs with no arguments bound.
            if (bindArgs == null) return
            val size = bindArgs.size
            var bindArgsCount = 0
            for (itemCount in 0 until size) {
                val arg: Any? = bindArgs[itemCount]
                // Placeholder indices start at 1, so the element at array position 0 is bound at
                // index 1.
                ++bindArgsCount
                bindValue(statement, bindArgsCount, arg)
            }
        }

        private fun bindValue(statement: SQLiteProgram, index: Int, value: Any?) {
            @Suppress("IntroduceWhenSubject")
            when {
                value == null -> statement.bindNull(index)
                value is ByteArray -> statement.bindBlob(index, value)
                value is Float || value is Double -> statement.bindDouble(index, (value as Number).toDouble())
                value is Long || value is Int || value is Short || value is Byte -> statement.bindLong(index, (value as Number).toLong())
                value is String -> statement.bindString(index, value)
                // Booleans are stored as integers, true as 1 and false as 0; any other type, such
                // as a Char, throws.
                value is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
                else -> throw IllegalArgumentException("Cannot bind $value at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            }
        }
    }
}
