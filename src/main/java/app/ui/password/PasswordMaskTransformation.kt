/*
 * Shows password text with the character held in dot wherever the platform mask would show the one
 * held in bullet. getTransformation wraps the superclass result in MaskedSequence, which swaps
 * characters on each read instead of copying them, so length and indexes match the underlying
 * text.
 */
package app.ui.password

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * 密码显示处理
 */
class PasswordMaskTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedSequence(super.getTransformation(source, view))
    }

    private class MaskedSequence(private val sequence: CharSequence) :
        CharSequence {

        private val bullet = 0x2022.toChar()
        private val dot = 0x25CF.toChar()

        override val length: Int
            get() = sequence.length

        override fun get(index: Int): Char {
            return maskCharAt(index)
        }

        /**
         * Wrapping the slice keeps the substitution applied when only part of the text is read.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return MaskedSequence(sequence.subSequence(startIndex, endIndex))
        }

        private fun maskCharAt(index: Int): Char {
            return if (sequence[index] == bullet) {
                dot
            } else {
                sequence[index]
            }
        }

    }
}
