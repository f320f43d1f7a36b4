/*
 * Holds the balance reply, where a status code, a message and a success flag wrap one nested
 * Balance record.
 */
package com.obsalia.fanhandata.model.entity

data class GetBalanceResponse (
        var code:Int,

        var message:String,

        var success:Boolean,

        var data:Balance){
        /**
         * Every Balance field has a default of zero or false, so Balance() built with no arguments
         * reads as an empty account.
         */
        data class Balance(
                var sumtrans: Double=0.00 ,
                var sumtranstrue: Double =0.00,
                var sumtranstime: Int=0,
                var sumcost:Double =0.00,
                var sumcosttrue: Double=0.00,
                var sumcosttime: Int=0,
                var balancereceipt: Double=0.00,
                var balancerecharge: Double=0.00,
                var balance: Double=0.00,
                var updated: Int=0,
                var applying: Boolean=false
        )
}
