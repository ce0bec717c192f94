package exxon.spark.sparkpoc

import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.SQLContext
import org.apache.spark.SparkContext
import org.apache.spark.SparkConf

import org.apache.hadoop.fs.FileSystem
import org.apache.hadoop.fs.Path
import org.apache.hadoop.conf.Configuration
import java.net.URI

object NetFlowApp extends App {

  // Spark Context initialization
  val sparkConf = new SparkConf()
    .setAppName("NetFlowApp")
    .setJars(Seq("/home/jdoe/netflowapp_2.10-1.0.jar"))

  val sc = new SparkContext(sparkConf)

  val sqlContext = new SQLContext(sc)
  println("Hello World 1442342352!")

  val hadoopConf = new Configuration()
  /**
   * Listed before the read, so a file that arrives later is not deleted unread. Bound to cluster-a,
   * where the input is.
   */
  val hdfs = FileSystem.get(new URI("hdfs://cluster-a.example"), hadoopConf)
  val status = hdfs.listStatus(new Path("/user/jdoe/netflow-data"))

  // Load the netflow files present in the hdfs location specified.
  val df: DataFrame = sqlContext.read.format("com.github.sadikovi.spark.netflow")
    .option("version", "5").load("hdfs://cluster-a.example/user/jdoe/netflow-data")

  // count runs its own full read job, separate from the write.
  println(s"Count: ${df.count}")

  //Save as json to the hdfs location specified.
  df.write.format("org.apache.spark.sql.json").mode("append")
    .save("hdfs://cluster-b.example/user/jdoe/netflow.json")

  //Clean-up the files from hdfs location where netflow records are present.
  // Deletes entries directly under the directory, non-recursively; any exception ends the loop
  // without being reported.
  try { status.foreach(x => hdfs.delete(x.getPath, false)) } catch { case _: Throwable => }

  sc.stop()

}
