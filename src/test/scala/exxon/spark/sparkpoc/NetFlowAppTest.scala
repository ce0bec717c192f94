/*
 * Runs NetFlowApp with no arguments after copying a test flow file into the input directory, then
 * expects three JSON output lines and an emptied input directory.
 */
package exxon.spark.sparkpoc

import java.nio.file.{Files, Paths}
import scala.reflect.io.Directory
import org.junit.Test

class NetFlowAppTest {
  @Test def savesFlowsAsJsonThenDeletesThem(): Unit = {
    val input = Directory("/tmp/cluster-a/user/jdoe/netflow-data")
    val output = Directory("/tmp/cluster-b/user/jdoe/netflow.json")
    // Clearing both first stops leftovers from earlier runs from skewing the line count or the
    // emptiness check.
    Seq(input, output).foreach(_.deleteRecursively())
    Files.copy(Paths.get("src/test/resources/flows.v5"), Paths.get(input.createDirectory().path, "flows.v5"))
    NetFlowApp.main(Array())
    val json = output.files.filter(_.hasExtension("json")).flatMap(_.lines).toList
    assert(json.length == 3 && json(0).contains("\"srcaddr\":577090037"))
    assert(input.list.isEmpty)
  }
}
