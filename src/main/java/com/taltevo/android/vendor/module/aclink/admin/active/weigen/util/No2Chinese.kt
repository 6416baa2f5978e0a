package com.taltevo.android.vendor.module.aclink.admin.active.weigen.util

/**
 * 阿拉伯数字轉中文
 */
class No2Chinese {

    companion object{
        private val cnNumbers = arrayOf("零","一","二","三","四","五","六","七","八","九")
        private val series = arrayOf("","十","百","千","万","十","百","千","亿")

        /**
         * Each digit is mapped to its numeral, then units are inserted behind digits, so 12
         * becomes "一二" and then "一十二", and 305 becomes "三百零五".
         */
        fun getCnStr(number: Int):String{
            val numberStr = number.toString()
            val builder = StringBuilder()
            val numberCharArray = numberStr.toCharArray()
            numberCharArray.forEach { it ->
                val num = it.toString()
                val cn = cnNumbers[num.toInt()]
                builder.append(cn)
            }
            val cutNumStr = builder.toString()
            var len = cutNumStr.length
            var seriesPosition =  0
            // Insert units from the last digit backwards so earlier positions stay valid
            while (len >= 1){
                // The unit for position 0 is empty, so the last digit gets no unit.
                // Zero digits take no unit, except the 万 and 亿 units themselves.
                if (cutNumStr[len - 1] != '零' || seriesPosition % 4 == 0) builder.insert(len, series[seriesPosition])
                seriesPosition++
                len--
            }

            return builder.toString().replace(Regex("零+"), "零").replace("零万", "万")
                .replace("亿万", "亿").trimEnd('零').ifEmpty { cnNumbers[0] }
        }
    }

}
