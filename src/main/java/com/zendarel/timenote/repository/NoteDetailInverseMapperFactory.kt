/*
 * Factory that creates a new NoteDetailInverseMapper instance on every invocation.
 */
package com.zendarel.timenote.repository

internal object NoteDetailInverseMapperFactory : () -> NoteDetailInverseMapper {
    override fun invoke(): NoteDetailInverseMapper = NoteDetailInverseMapper()
}
