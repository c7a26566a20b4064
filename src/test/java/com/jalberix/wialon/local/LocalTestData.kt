/*
 * Supplies the local storage tests with a LocalCreator on the Robolectric application, ready-made
 * unit rows whose fixed parts the tests assert on, and a way to run test bodies off the main
 * thread.
 */
package com.jalberix.wialon.local

import org.robolectric.RuntimeEnvironment

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.local.di.LocalCreator

/** The LocalCreator as the app builds it, on the test application's context. */
fun localCreator() = LocalCreator(RuntimeEnvironment.getApplication())

/**
 * Only latitude, longitude and time vary, so positions built alike compare equal.
 */
fun position(latitude: Double, longitude: Double, time: Long) =
    PositionData(latitude, longitude, 120.0, 40, 90, 9, time, 1)

fun sensor(unitId: Long, sensorId: Long, name: String) =
    SensorData(unitId, sensorId, name, "fuel level", null, "l", 0, "fuel", "{}", null)

fun command(name: String) = CommandData(name, "custom_msg", null, 16, "tcp")

/**
 * Every unit gets sensor 1 named Fuel, parameter pwr and commands Lock and Unlock, which the tests
 * check by name.
 */
fun unit(id: Long, name: String, position: PositionData? = null, messageTime: Long? = null) = UnitData(
    id, name = name, position = position, messageTime = messageTime,
    sensors = listOf(sensor(id, 1, "Fuel")),
    parameters = listOf(ParameterData("pwr", "12.5", 100)),
    commands = listOf(command("Lock"), command("Unlock"))
)

/**
 * Room refuses queries on the main thread (the app runs them from use cases), so test bodies run
 * on a worker thread; a failure there is rethrown here.
 */
fun io(block: () -> Unit) {
    var failure: Throwable? = null
    val worker = Thread { try { block() } catch (e: Throwable) { failure = e } }
    worker.start()
    // join makes the test wait for the body and makes the worker's write to failure visible here.
    worker.join()
    // Without the rethrow, an assertion error on the worker would not fail the test.
    failure?.let { throw it }
}
