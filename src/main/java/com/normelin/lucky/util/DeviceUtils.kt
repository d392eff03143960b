/*
 * Supplies device and app facts and maps numbers to drawable resource ids for icons. Locale,
 * carrier, VPN state and app version are read from the platform on demand, with empty strings or
 * false when something is missing or throws. getIconRes and getAltIconRes cycle through 18 slots.
 * A synchronized pool hands out slot ids 0 to 17, and callers give them back through recycleId.
 * pickRandomNumbers builds a list of ball icons through getNumberIconRes.
 */
package com.normelin.lucky.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.normelin.lucky.base.AppContext
import java.math.BigDecimal
import java.net.NetworkInterface
import java.text.DecimalFormat
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Helpers for device information, locale, app version and drawable lookups.
 */
object DeviceUtils {

    /**
     * On N and later this reads the first configured locale; before N it reads the single legacy
     * locale. The result looks like "en_US", and with no context Kotlin's nullable toString yields
     * the text "null".
     */
    fun getLocale(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppContext.getContext()?.resources?.configuration?.locales?.get(0).toString()
        } else {
            AppContext.getContext()?.resources?.configuration?.locale.toString()
        }
    }

    // Drawable resource id for a slot, cycling every 18 slots.
    fun getIconRes(index: Int): Int {
        // Slots repeat every 18, so index 19 gives the same id as index 1. Index 0, 18 and 36, and
        // any negative index (whose remainder is zero or negative), fall to the else id.
        return when (index % 18) {
            1 -> 2131165476
            2 -> 2131165477
            3 -> 2131165478
            4 -> 2131165479
            5 -> 2131165480
            6 -> 2131165481
            7 -> 2131165482
            8 -> 2131165483
            9 -> 2131165467
            10 -> 2131165468
            11 -> 2131165469
            12 -> 2131165470
            13 -> 2131165471
            14 -> 2131165472
            15 -> 2131165473
            16 -> 2131165474
            17 -> 2131165475
            else -> 2131165466
        }
    }

    // Drawable resource id for a ball number from 1 to 38.
    private fun getNumberIconRes(index: Int): Int {
        // Only 1 to 38 have their own id; 39, 0 and any other value share the else id.
        return when (index) {
            1 -> 2131165395
            2 -> 2131165406
            3 -> 2131165417
            4 -> 2131165427
            5 -> 2131165428
            6 -> 2131165429
            7 -> 2131165430
            8 -> 2131165431
            9 -> 2131165432
            10 -> 2131165396
            11 -> 2131165397
            12 -> 2131165398
            13 -> 2131165399
            14 -> 2131165400
            15 -> 2131165401
            16 -> 2131165402
            17 -> 2131165403
            18 -> 2131165404
            19 -> 2131165405
            20 -> 2131165407
            21 -> 2131165408
            22 -> 2131165409
            23 -> 2131165410
            24 -> 2131165411
            25 -> 2131165412
            26 -> 2131165413
            27 -> 2131165414
            28 -> 2131165415
            29 -> 2131165416
            30 -> 2131165418
            31 -> 2131165419
            32 -> 2131165420
            33 -> 2131165421
            34 -> 2131165422
            35 -> 2131165423
            36 -> 2131165424
            37 -> 2131165425
            38 -> 2131165426
            else -> 2131165434
        }
    }


    // Alternative drawable resource id for a slot, cycling every 18 slots.
    fun getAltIconRes(index: Int): Int {
        // Cycles exactly like getIconRes, but over a second set of ids; negative indexes fall to
        // else here too.
        return when (index % 18) {
            1 -> 2131165458
            2 -> 2131165459
            3 -> 2131165460
            4 -> 2131165461
            5 -> 2131165462
            6 -> 2131165463
            7 -> 2131165464
            8 -> 2131165465
            9 -> 2131165449
            10 -> 2131165450
            11 -> 2131165451
            12 -> 2131165452
            13 -> 2131165453
            14 -> 2131165454
            15 -> 2131165455
            16 -> 2131165456
            17 -> 2131165457
            else -> 2131165448
        }
    }

    /**
     * Shared by nextPoolId and recycleId; it is a concurrent queue because recycleId adds without
     * taking the object lock.
     */
    private val idPool = ConcurrentLinkedQueue<Int>()

    /**
     * Takes the next id from the pool, refilling it with 0..17 when it is empty.
     */
    @Synchronized
    fun nextPoolId(): Int {
        // Refills only when empty, in the order 0..17, so a fresh pool hands ids out in ascending
        // order; ids returned through recycleId queue behind whatever remains.
        if (idPool.isEmpty()) {
            idPool.add(0)
            idPool.add(1)
            idPool.add(2)
            idPool.add(3)
            idPool.add(4)
            idPool.add(5)
            idPool.add(6)
            idPool.add(7)
            idPool.add(8)
            idPool.add(9)
            idPool.add(10)
            idPool.add(11)
            idPool.add(12)
            idPool.add(13)
            idPool.add(14)
            idPool.add(15)
            idPool.add(16)
            idPool.add(17)
        }

        // Callers take turns here, so the pool is refilled once when empty; null falls back to 0.
        return idPool.poll() ?: 0
    }

    /**
     * Nothing checks for duplicates or range, so an id recycled twice can be handed out twice.
     */
    fun recycleId(id: Int) {
        idPool.add(id)
    }

    fun formatDecimal(double: Double?): String {
        // Null becomes 0.0; BigDecimal.valueOf uses the double's shortest decimal text, so 2.345
        // stays exactly 2.345.
        val number = BigDecimal.valueOf(double ?: 0.0)
        // Keeps at most two decimals, drops trailing zeros and rounds half-even: 2.345 gives
        // "2.34", 3.10 gives "3.1" and null gives "0". The decimal separator follows the default
        // locale.
        val decimalFormat = DecimalFormat("#.##")

        return decimalFormat.format(number)
    }

    /**
     * Returns veilSize drawable ids: first exposeCount copies of one even-numbered ball, then
     * distinct odd-numbered balls until the list is full. Example: veilSize 5 and exposeCount 2
     * give two identical even-ball ids followed by three different odd-ball ids.
     */
    fun pickRandomNumbers(veilSizeInt: Int, exposeCountInt: Int): ArrayList<Int> {
        val veilSize = veilSizeInt
        // Clamps so the repeated ball never exceeds the list size. With exposeCount 7 and veilSize
        // 5, the whole list is the even ball and the odd loop never runs.
        val exposeCount = if (exposeCountInt > veilSize) veilSize else exposeCountInt

        val removingBalls = arrayListOf<Int>()

        val numbers = (1..39).toMutableList()

        val index = numbers.random()

        // A zero or negative exposeCount skips the even ball, so every entry is an odd ball.
        if (exposeCount > 0) {

            var selectedIndex = index

            // Forces an even number: a draw of 17 becomes 18.
            if (selectedIndex % 2 != 0) {
                selectedIndex++
            }

            // Only a draw of 39 reaches 40, and it is pulled back to 38, the highest even number
            // with its own icon.
            if (selectedIndex > 39) {
                selectedIndex = 38
            }

            val exposeRes = getNumberIconRes(selectedIndex)
            var exposeIndex = 0

            while (exposeIndex < exposeCount) {
                removingBalls.add(exposeRes)
                exposeIndex++
            }

            // Removes by value, not by position.
            numbers.remove(selectedIndex)

        }

        // Draws from what is left of 1..39 and removes each number after use, so no odd ball
        // repeats; 39 maps to getNumberIconRes's default id.
        while (removingBalls.size < veilSize) {
            var randomId = numbers.random()
            // Even draws are discarded and redrawn until an odd number comes up.
            while (randomId % 2 == 0) {
                randomId = numbers.random()
            }

            removingBalls.add(this.getNumberIconRes(randomId))
            numbers.remove(randomId)
        }

        return removingBalls
    }

    /**
     * Returns the installed version name of the context's own package, or an empty string when the
     * lookup throws NameNotFoundException.
     */
    fun getAppVersionName(context: Context): String {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.let {
                return it.versionName
            }

        } catch (e: PackageManager.NameNotFoundException) {
        }

        return ""
    }

    /**
     * Returns true when any interface that is up and has at least one address is named tun0 or
     * ppp0. A null enumeration or any exception gives false.
     */
    fun isVpnActive(): Boolean {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()

            interfaces?.let {
                for (intf in Collections.list(interfaces)) {
                    // Down or address-less interfaces are skipped, so an idle tunnel interface
                    // does not count.
                    if (!intf.isUp || intf.interfaceAddresses.size == 0)
                        continue

                    if (TextUtils.equals("tun0", intf.name)) {
                        return true
                    }
                    if (TextUtils.equals("ppp0", intf.name)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {

        }

        return false
    }

    /**
     * Returns the registered network operator name from TelephonyManager; it is empty when there
     * is no context or the service is not a TelephonyManager.
     */
    fun getCarrierName(): String {
        val manager = AppContext.getContext()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        manager?.let {
            val carrierName = manager.networkOperatorName
            carrierName?.let {
                return carrierName
            }
        }

        return ""

    }

    /**
     * Null counts as 0, so null gives false; 3 and above give true.
     */
    fun isAtLeastThree(integer: Int?): Boolean {
        return (integer ?: 0) >= 3
    }
}
