/*
 * Records, for each argument position of a set of methods, which method IDs apply to each class.
 * Classes form a graph whose edges lead from a supertype to its direct subtypes, built from
 * getInterfaces and getSuperclass. Adding a class sets a method's bit on it and its known
 * subtypes, and subtypes created later take the union of their parents' bits.
 */
package fr.alvitec.multimethod.util;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ClassDAG{

  /**
   * argCount sizes types and each node's bit-set array, while methodsCount only gives initial
   * capacities.
   */
  public ClassDAG(int argCount,int methodsCount){
    this.argCount=argCount;
    this.methodCount=methodsCount;
    types=new HashSet[argCount];
    for(int i=0;i<argCount;i++)types[i]=new HashSet(methodCount);
  }
  
  /**
   * True when cl is reached from super_cl by following children links, that is when cl is super_cl
   * or one of its subtypes; both classes must already have been added.
   */
  public boolean isPath(Class cl,Class super_cl){
    if(cl==super_cl)return true;
    nodeOperation++;
    Node n=(Node)nodes.get(cl);
    if(n==null)throw new IllegalArgumentException("class "+cl+" is unknown");
    Node super_n=(Node)nodes.get(super_cl);
    if(super_n==null)throw new IllegalArgumentException("class "+super_cl+" is unknown");
    return isSubtype(n,super_n);
  }
  
  /**
   * Searches depth-first down children, stamping each visited node with nodeOperation so a node
   * reached through several parents is explored once per query.
   */
  private boolean isSubtype(Node n,Node super_n){
    if(super_n.operation==nodeOperation)return false;  
    super_n.operation=nodeOperation;
    if(n==super_n)return true;
    if(super_n.children==null)return false;
    for(Iterator it=super_n.children.iterator();it.hasNext();){
      if(isSubtype(n,(Node)it.next()))return true;
    }
    return false;
  }
  
  public void add(Class[] cls,int methodID){
    for(int i=0;i<cls.length;i++){
      add(cls[i],i,methodID);
    }
  }

 public void add(Class c,int argID,int methodID){
   Node n=addNode(c);
   types[argID].add(c);
   nodeOperation++;
   recompute(n,argID,methodID);
 }

 private final void recompute(Node n,int argID,int methodID){
   if(n.operation==nodeOperation)return;
   n.set(argID,methodID);
   if(n.children==null)return;
   for(Iterator it=n.children.iterator();it.hasNext();){
     recompute((Node)it.next(),argID,methodID);
   }
 }

 public Iterator classes(int argID){
   return types[argID].iterator();
 }

 /**
  * c must already be known; the result is null when nothing was recorded for c at this argument,
  * and it is the node's own set, not a copy.
  */
 public BitSet get(Class c,int argID){
   BitSet[] bitSets=((Node)nodes.get(c)).bitSets;
   return bitSets==null?null:bitSets[argID];
 }


 private final void addChild(Node n,Class parent){
   Node parent_n=addNode(parent);
   parent_n.addChild(n);
   // A new subtype node receives the union of its parents' bit sets.
   if(parent_n.bitSets!=null){
     n.setBitSets(parent_n.bitSets);
   }
 }

 /**
  * For example, a first-seen Integer becomes a child of Number and copies Number's bits, so a
  * method added earlier for Number also applies to Integer.
  */
 private final Node addNode(Class c){
   Node n=(Node)nodes.get(c);
   if(n!=null){
     return n;
   }
   n=new Node();
   nodes.put(c,n);
   Class[] is=c.getInterfaces();
   for(int i=0;i<is.length;i++){
     addChild(n,is[i]);
   }
   Class super_c=c.getSuperclass();
   // Interfaces have no superclass, so linking them under Object lets bits set for Object reach
   // them.
   if(super_c==null&&c.isInterface()){
     super_c=OBJECT_CLASS;
   }
   if(super_c!=null){
     addChild(n,super_c);
   }
   return n;
 }

 class Node{
   int operation;
   ArrayList children;
   BitSet[] bitSets;
   /**
    * Merges by union, cloning a set the first time so no BitSet is shared with a parent.
    */
   public void setBitSets(BitSet[]bitSets){
     int len=bitSets.length;
     if(this.bitSets==null)this.bitSets=new BitSet[len];
     for(int i=0;i<len;i++){
       if(bitSets[i]!=null){
         if(this.bitSets[i]==null)this.bitSets[i]=(BitSet)bitSets[i].clone();
         else this.bitSets[i].or(bitSets[i]);
       }
     }
   }
   public void addChild(Node n){
     if(children==null){
       children=new ArrayList(2);
     }
     children.add(n);
   }

   public void set(int argID,int methodID){
     if(bitSets==null)bitSets=new BitSet[argCount];
     if(bitSets[argID]==null)bitSets[argID]=new BitSet(methodCount);
     bitSets[argID].set(methodID);
   }
 }

 int argCount;
 int methodCount;
 HashSet[] types;
 HashMap nodes=new HashMap();
 // stamp used to mark nodes already visited during a traversal
 static int nodeOperation;
 static final Class OBJECT_CLASS=Object.class;

}
