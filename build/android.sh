# Puts the AARs listed in build/aars*.txt ("group:version artifacts", ".jar" for a jar) on the class
# path, each alone since Maven can't resolve them transitively, and makes the R classes.
set -e
shopt -s nullglob
t=$PWD/target

unpack() { # list, class folder
  local lib=$t/lib-$(basename $1 .txt)
  if [ ! -d $lib ]; then
    while IFS=': ' read group version artifacts; do
      for a in $(eval echo $artifacts); do
        type=aar; [[ $a = *.jar ]] && type=jar a=${a%.jar}
        echo "<dependency><groupId>$group</groupId><artifactId>$a</artifactId><version>$version</version><type>$type</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
      done
    done < $1 | sed '1i<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>' > $lib.pom
    echo '</dependencies></project>' >> $lib.pom
    mvn -q -f $lib.pom org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=$lib
  fi
  for aar in $lib/*.aar; do
    d=$t/aars/$(basename $aar)
    unzip -qo $aar -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do unzip -qo $jar -d $2; done
  done
  for jar in $lib/*.jar; do unzip -qo $jar -d $2; done
  rm -rf $2/module-info.class $2/META-INF/versions
}
mkdir -p $t/aars $t/r $t/test-classes/com/android/tools
unpack build/aars.txt $t/classes
unpack build/aars-test.txt $t/test-classes

# Debian's framework is API 29: it has no android:lStar and no <id> resource tag.
sed -i '/android:lStar/d;s/<id /<item type="id" /' $t/aars/*/res/values*/*.xml
res= packages=
for aar in $t/aars/*; do
  [ -d $aar/res ] && res="$res -S $aar/res"
  [ -s $aar/R.txt ] && packages=$packages:$(grep -o 'package="[^"]*' $aar/AndroidManifest.xml | cut -c10-)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages ${packages:1} -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.apk
javac -nowarn -d $t/classes $(find $t/r -name '*.java')

# Robolectric reads the manifest and the resources from here.
printf '%s\n' android_merged_manifest=$PWD/src/main/AndroidManifest.xml android_resource_apk=$t/app.apk \
  android_custom_package=com.evvatia.scp > $t/test-classes/com/android/tools/test_config.properties
