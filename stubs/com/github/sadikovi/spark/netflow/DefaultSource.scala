// Stand-in for spark-netflow (not served here): reads NetFlow v5 flow records.
package com.github.sadikovi.spark.netflow

import org.apache.spark.sql._, sources._, types._

class DefaultSource extends RelationProvider {
  def createRelation(context: SQLContext, parameters: Map[String, String]) = new BaseRelation with TableScan {
    def sqlContext = context
    // 48-byte big-endian records; the widths below count pad1 (12th), pad2 ends each.
    val schema = StructType(("srcaddr dstaddr nexthop input output dPkts dOctets first last srcport dstport tcp_flags" +
      " prot tos src_as dst_as src_mask dst_mask").split(" ").map(StructField(_, LongType)))
    def buildScan = {
      val offsets = Seq(4, 4, 4, 2, 2, 4, 4, 4, 4, 2, 2, 1, 1, 1, 1, 2, 2, 1, 1).scanLeft(0)(_ + _)
      val spans = (offsets zip offsets.tail).patch(11, Nil, 1)
      context.sparkContext.binaryRecords(parameters("path"), 48).map(record =>
        Row.fromSeq(spans.map { case (start, end) => BigInt(1, record.slice(start, end)).toLong }))
    }
  }
}
